/*
 * Holds helpers for the tooltip popup: the auto-dismiss delay, conversion of a view-relative point
 * to screen coordinates, measuring a view at its natural size, and choosing black or white text
 * for a background color.
 */
@file:JvmName("TooltipPopupKt")

package com.ralvalor.linguistica.member.ui.components

import android.graphics.Color
import android.graphics.Point
import android.view.View
import android.view.View.MeasureSpec

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import com.ralvalor.linguistica.member.util.Size

import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds

internal val tooltipTimeout = 2.seconds

/**
 * Adds the view's on-screen origin to the point, so a view at (50, 300) and a point (10, 20) give
 * (60, 320).
 */
internal fun getTapPosition(view: View, point: Point): Point {
    val containerCoordinates = IntArray(2)
    view.getLocationOnScreen(containerCoordinates)
    return Point(containerCoordinates[0], containerCoordinates[1]).apply {
        x += point.x
        y += point.y
    }
}

internal fun measureViewSize(view: View): Size {
    // An UNSPECIFIED spec sets no bound, so measuredWidth and measuredHeight hold the view's
    // natural size afterwards.
    val size = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    view.measure(size, size)
    return Size(view.measuredWidth, view.measuredHeight)
}

@ColorInt
internal fun Int.contrastColor(): Int {
    val black = contrastRatio(Color.BLACK)
    val white = contrastRatio(Color.WHITE)
    return if (black > white) Color.BLACK else Color.WHITE
}

private fun Int.contrastRatio(@ColorInt contrastColor: Int): Double {
    val lum1 = ColorUtils.calculateLuminance(this)
    val lum2 = ColorUtils.calculateLuminance(contrastColor)
    // Adds 0.05 to each luminance and divides the lighter by the darker, giving 1 for equal colors
    // and 21 for black against white (1.05 / 0.05).
    return (max(lum1, lum2) + 0.05) / (min(lum1, lum2) + 0.05)
}
