/*
 * Supplies a shared touch handler for list rows.
 */
package com.ralvalor.linguistica.member.ui.common

import android.view.MotionEvent
import android.view.View

/**
 * Touch handler for list rows: shows the pressed state while the finger is down and performs the
 * click when it is lifted inside the row. Always consumes the event.
 */
fun applyListItemClickIndication(view: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> view.isPressed = true
        // Coordinates are relative to the view, so with a width of 200 an x of 210 clears the
        // pressed state, and a later lift does not click.
        MotionEvent.ACTION_MOVE ->
            view.isPressed = event.x >= 0 && event.y >= 0 && event.x < view.width && event.y < view.height
        MotionEvent.ACTION_UP -> {
            if (view.isPressed) view.performClick()
            view.isPressed = false
        }
        MotionEvent.ACTION_CANCEL -> view.isPressed = false
    }
    // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
    return true
}
