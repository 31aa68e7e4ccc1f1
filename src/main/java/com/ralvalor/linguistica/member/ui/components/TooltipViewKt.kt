/*
 * Derives a highlight color: a light color (luminance above 0.5) is blended 20% toward black, and
 * a darker one 40% toward white.
 */
@file:JvmName("TooltipViewKt")

package com.ralvalor.linguistica.member.ui.components

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

@get:ColorInt
internal val Int.highlight: Int
    get() = if(ColorUtils.calculateLuminance(this) > 0.5)
        ColorUtils.blendARGB(this, Color.BLACK, 0.2f)
    else
        ColorUtils.blendARGB(this, Color.WHITE, 0.4f)
