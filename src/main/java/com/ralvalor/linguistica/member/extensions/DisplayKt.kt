package com.ralvalor.linguistica.member.extensions

import android.util.DisplayMetrics
import android.view.Display

//region Display extensions
@Deprecated("Phase out")
@get:Suppress("DEPRECATION")
val Display.metrics: DisplayMetrics
    get() = DisplayMetrics().also { getMetrics(it) }
//endregion
