/*
 * Text view that shows a DateYmd formatted with nisFormat. A clock icon appears on the left only
 * while the text is not blank, resized to the clock_edge dimension.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.nisFormat
import com.ralvalor.linguistica.member.util.DateYmd

class DateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        setTextColor(ContextCompat.getColor(context, R.color.dateColor))

        // Runs in the layout editor so preview text shows its icon.
        if (isInEditMode) {
            updateClock()
        }
    }

    fun setText(date: DateYmd?) {
        // A null date or null conversion gives empty text, which removes the icon.
        text = date?.asDate?.nisFormat.orEmpty()
        updateClock()
    }

    private fun updateClock() {
        val hasContent = text.isNotBlank()
        val icon = if (hasContent) R.drawable.clock else 0
        // Passing 0 clears the left drawable.
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

        val drawables = this.compoundDrawables

        drawables.forEach { drawable ->
            drawable?.also {
                val edge = resources.getDimensionPixelSize(R.dimen.clock_edge)
                // Each drawable becomes a square of clock_edge pixels anchored at its top-left
                // corner.
                it.bounds.right = it.bounds.left + edge
                it.bounds.bottom = it.bounds.top + edge
            }
        }

        // Re-applies the drawables so the changed bounds take effect.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])

    }
}
