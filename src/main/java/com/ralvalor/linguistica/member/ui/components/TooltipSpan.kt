/*
 * Colors one tooltip word inside a TextView. When onClick is called, it asks TooltipService for a
 * popup showing the span's tooltip text. While that popup is open the word takes a highlight
 * color, and the popup's dismiss callback sets it back to the default. Each color change is pushed
 * to the screen by re-reporting the buffer to its SpanWatchers.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.graphics.Point
import android.text.SpanWatcher
import android.text.Spannable
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.TooltipService

internal class TooltipSpan(
    private val context: Context,
    private val defaultColor: Int,
    private val text: String,
) : CharacterStyle() {

    private var color = defaultColor

    /**
     * The whole text must start with '[' and end with ']' for the brackets to be stripped, so
     * "[word]" becomes "word". trim removes every leading and trailing bracket, so "[[a]]" becomes
     * "a".
     */
    private val tooltip get() = if (text.matches("\\[(.*?)]".toRegex(RegexOption.DOT_MATCHES_ALL)))
        text.trim('[', ']')
    else
        text

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }

    /**
     * The dismiss callback is attached only when the service returns a popup.
     */
    fun onClick(view: TextView, buffer: Spannable, target: Point) {
        val popup = TooltipService.createTooltip(
            view,
            target,
            view.textSize.toInt(),
            tooltip,
            defaultColor,
        )
        popup?.addDismissCallback { setColor(defaultColor, view, buffer) }

        // The app's default tooltip color switches to its selected color resource, and any custom
        // color switches to its highlight variant.
        if (defaultColor == ContextCompat.getColor(context, R.color.tooltip))
            setColor(ContextCompat.getColor(context, R.color.tooltipSelected), view, buffer)
        else
            setColor(defaultColor.highlight, view, buffer)
    }

    /**
     * Changing the field alone does not redraw anything. The posted block reports a span added
     * over the whole buffer to each SpanWatcher, and the reported span is an empty
     * UpdateAppearance object, so the watchers treat the change as an appearance change and the
     * text is drawn again.
     */
    private fun setColor(color: Int, widget: TextView, buffer: Spannable) {
        this.color = color
        widget.post {
            @Suppress("EmptyClassBlock")
            val updateAppearance = object: UpdateAppearance {}
            buffer.getSpans(0, buffer.length, SpanWatcher::class.java).forEach {
                it.onSpanAdded(buffer, updateAppearance, 0, buffer.length)
            }
        }
    }

}
