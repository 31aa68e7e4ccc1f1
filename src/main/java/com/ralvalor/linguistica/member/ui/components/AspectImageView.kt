/*
 * Image view that, when its parent passes a height spec of 0, derives its height from the measured
 * width.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class AspectImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var aspectRatio = 9.0f / 16
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A spec of 0 is UNSPECIFIED mode with size 0, so the height is forced to width × 9/16.
        // For example, width 1080 gives 607.5, truncated to 607.
        if (heightMeasureSpec == 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((width * aspectRatio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            // Any other height spec is used as given.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
