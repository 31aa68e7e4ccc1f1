/*
 * Gives the view's top-left corner in screen pixels as a new Point on each read.
 */
package com.ralvalor.linguistica.member.extensions

import android.graphics.Point
import android.view.View

val View.locationOnScreen: Point
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }
