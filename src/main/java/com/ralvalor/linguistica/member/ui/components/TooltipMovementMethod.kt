/*
 * Text movement method that sends finger-up taps on TooltipSpan text to those spans with the touch
 * point in layout coordinates. Any touch that does not hit a span dismisses the current tooltip.
 * It consumes every non-null touch event.
 */
package com.ralvalor.linguistica.member.ui.components

import android.graphics.Point
import android.text.Spannable
import android.text.Spanned
import android.text.method.ArrowKeyMovementMethod
import android.view.MotionEvent
import android.widget.TextView

import com.ralvalor.linguistica.member.services.TooltipService

object TooltipMovementMethod : ArrowKeyMovementMethod() {
    override fun onTouchEvent(
        widget: TextView?,
        buffer: Spannable?,
        event: MotionEvent?,
    ): Boolean {
        // Null arguments fall back to the default arrow-key handling.
        if (event == null || widget == null || buffer == null) return super.onTouchEvent(
            widget,
            buffer,
            event
        )
        handleMotion(event, widget, buffer)
        // Returning true consumes every touch, so the parent's touch handling never runs for this
        // widget.
        return true
    }

    private fun handleMotion(event: MotionEvent, widget: TextView, buffer: Spannable) {
        var anyClicked = false
        // Down and move events leave anyClicked false, so they also dismiss the tooltip.
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // The bottom check drops taps below the last line. The length check drops offsets past
            // the end of the text.
            if (y <= layout.getLineBottom(line) && off < buffer.length) {
                val links = (buffer as Spanned)
                    .getSpans(off, off, TooltipSpan::class.java)
                if (links.isNotEmpty()) {
                    val point = Point(x, y)
                    for (span in links) {
                        // Every TooltipSpan that covers the offset gets the click with the same
                        // point.
                        span.onClick(widget, buffer, point)
                    }
                    anyClicked = true
                }
            }
        }
        if (!anyClicked) {
            TooltipService.dismissTooltip(widget)
        }
    }
}
