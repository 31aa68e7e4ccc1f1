/*
 * Lays out program icons in a vertical list of horizontal rows, two icons per row, each sized from
 * the screen dimensions that a DimensionService provides. A caller supplies the programs and
 * dimensions through render, which rebuilds every child view; in the layout editor, init renders
 * all Program values with an EditorDimensionService instead. Tapping an icon hands its program to
 * onClick, and subscriptions keeps the ImageView created for each program.
 */
package com.ralvalor.linguistica.member.ui.landing

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvalor.linguistica.member.services.DimensionService
import com.ralvalor.linguistica.member.services.EditorDimensionService
import com.ralvalor.linguistica.member.services.Program
import java.util.EnumMap

class LandingProgramsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var onClick: ((Program) -> Unit)? = null

    /**
     * An EnumMap keyed by program; each render writes the newly created ImageView for every
     * program in the list.
     */
    private val subscriptions: MutableMap<Program, ImageView> =
        EnumMap(Program::class.java)
    private var programs: List<Program> = emptyList()

    init {
        orientation = VERTICAL
        if (isInEditMode) render(
            EditorDimensionService(
                context.applicationContext
            ),
            Program.values().asList()
        )
    }

    fun render(
        dimensionService: DimensionService,
        newPrograms: List<Program>? = null
    ) {
        // Passing null keeps the previous list, so a caller can re-render with new dimensions
        // without supplying the programs again.
        if (newPrograms != null)
            this.programs = newPrograms
        removeAllViews()
        // Programs are laid out two per horizontal row
        val rows: MutableList<LinearLayout> = mutableListOf()
        // Rounds up so an odd count still gets a row: 5 programs give (5 + 1) / 2 = 3 rows, and an
        // empty list gives the range 1..0, which creates no rows.
        for (i in 1..((this.programs.size + 1) / 2)) {
            rows += LinearLayout(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )
                orientation = HORIZONTAL
            }.also {
                addView(it)
            }
        }
        for ((index, program) in this.programs.withIndex()) {
            // Integer division pairs indices 0 and 1 into row 0, and index 4 into row 2, which
            // matches the row count built above.
            val rowIndex = index / 2
            ImageView(context).apply {
                adjustProgram(dimensionService, this)
                setImageResource(program.icon)
                setOnClickListener {
                    onClick?.invoke(program)
                }
            }.also {
                subscriptions[program] = it
                rows[rowIndex].addView(it)
            }
        }
    }

    private fun adjustProgram(
        dimensionService: DimensionService,
        subscription: ImageView
    ) {
        // Only the size and margin are used here; the third value, the top offset, is ignored.
        imageSize(dimensionService)
            .also { (imageSize, margin) ->
                subscription.layoutParams = LayoutParams(
                    imageSize, imageSize
                ).also {
                    it.setMargins(margin, margin, margin, margin)
                }
            }
    }

    // Returns image size, margin and top offset in pixels
    private fun imageSize(
        dimensionService: DimensionService,
    ): Triple<Int, Int, Int> {
        var size: Double
        var margin: Double
        var top = 0f
        with(dimensionService.screen) {
            // In portrait, size is min / 4.4, so a min of 360 gives 81.8 and a margin of 20.45. In
            // landscape with a 600 height, size becomes 600 / 8 = 75, margin becomes 18.75 and top
            // becomes 75.
            val ratio = height / width
            size = min / 4.4
            margin = size / 4.0
            if (width > height && ratio < 1.4) {
                size = (height / 8).toDouble()
                margin = size / 4.0
                top = size.toFloat()
            }
        }
        // Each value is truncated to Int before it is multiplied by the system display density, so
        // a margin of 20.45 at density 2.0 becomes 20 * 2.0 = 40 pixels.
        return Triple(
            (size.toInt() * Resources.getSystem().displayMetrics.density).toInt(),
            (margin.toInt() * Resources.getSystem().displayMetrics.density).toInt(),
            (top.toInt() * Resources.getSystem().displayMetrics.density).toInt(),
        )
    }
}
