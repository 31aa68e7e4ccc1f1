/*
 * Shows a horizontal row of filter icons for one program, each sized from the current screen
 * dimensions and wired to a click callback that receives its filter. In the layout editor, init
 * adds three sample filters with no-op callbacks so the preview has content.
 */
package com.ralvalor.linguistica.member.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.extensions.getScreen
import com.ralvalor.linguistica.member.extensions.getScreenInEdit
import com.ralvalor.linguistica.member.extensions.isLandscape
import com.ralvalor.linguistica.member.services.Program

/**
 * The filter width is divided by this to get the gap before each icon after the first; a 200px
 * width gives a 25px left margin.
 */
private const val MARGIN_FACTOR = 8

class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        if (isInEditMode) {
            addFilter(Program.French, StripFilter.News) {}
            addFilter(Program.French, StripFilter.Beginner) {}
            addFilter(Program.French, StripFilter.Advanced) {}
        }
    }

    /**
     * This is recomputed on every read. Landscape takes 14% of the longer side. Portrait takes 20%
     * of the shorter side at densityDpi 160 or below, otherwise 25%; a 1080px shorter side at
     * 420dpi gives 270px.
     */
    private val filterWidth get() = context.let {
        val size = if (isInEditMode) it.getScreenInEdit() else it.getScreen()
        if (it.isLandscape)
            (size.max * 0.14).toInt()
        else if (resources.displayMetrics.densityDpi <= 160)
            (size.min * 0.2).toInt()
        else
            (size.min * 0.25).toInt()
    }

    fun addFilter(
        program: Program,
        filter: StripFilter,
        onClick: (StripFilter) -> Unit
    ) {
        val margin = filterWidth / MARGIN_FACTOR
        val view = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(filterWidth, LayoutParams.WRAP_CONTENT).apply {
                // childCount is read before addView, so the first icon has no left margin and gaps
                // fall only between icons.
                setMargins(if (childCount > 0) margin else 0, 0, 0, 0)
            }
            // With a fixed width and wrap_content height, this lets the height follow the icon's
            // aspect ratio.
            adjustViewBounds = true
            setImageResource(filter.iconFor(program))
            setOnClickListener { onClick(filter) }
        }
        addView(view)
    }
}
