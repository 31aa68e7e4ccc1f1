/*
 * Reports the whole display's size in density-independent units, taken from the application
 * context's metrics.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext

class EditorDimensionService(@ApplicationContext private val context: Context) : DimensionService(context) {
    override val screen: ScreenDim get() {
        val metrics = context.resources.displayMetrics
        val w = metrics.widthPixels
        val h = metrics.heightPixels

        // Pixels are divided by density, so 1080 px at density 2.75 gives about 392.7.
        return ScreenDim(w / metrics.density, h / metrics.density)
    }
}
