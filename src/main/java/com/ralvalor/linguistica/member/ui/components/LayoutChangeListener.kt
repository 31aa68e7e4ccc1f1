/*
 * Adapts View.OnLayoutChangeListener to a no-argument callback.
 */
package com.ralvalor.linguistica.member.ui.components

import android.view.View

/**
 * Layout change listener for callers that only need to know that a layout pass happened.
 */
abstract class LayoutChangeListener : View.OnLayoutChangeListener {

    abstract fun onLayoutChange()

    /**
     * Drops the view and both sets of bounds, so subclasses cannot tell whether the size actually
     * changed.
     */
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) = onLayoutChange()
}
