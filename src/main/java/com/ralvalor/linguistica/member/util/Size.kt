/*
 * Point subclass that exposes x and y as width and height, plus the shorter and longer side. For
 * example, Size(3, 5) gives min 3 and max 5.
 */
package com.ralvalor.linguistica.member.util

import android.graphics.Point
import kotlin.math.max
import kotlin.math.min

class Size(width: Int, height: Int) : Point(width, height) {

    var width: Int
        get() = x
        set(width) = run { x = width }

    var height: Int
        get() = y
        set(height) = run { y = height }

    val min: Int
        get() = min(width, height)

    val max: Int
        get() = max(width, height)

    companion object {
        val ZERO = Size(0, 0)
    }
}
