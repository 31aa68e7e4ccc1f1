/*
 * A RecyclerView that saves its layout manager's scroll state along with the view state. On
 * restore it holds that state until an adapter is present, because positions cannot be restored
 * before items exist. The state is then applied on a posted message. It also refuses to hand focus
 * to its children, so focus changes do not scroll the list.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

open class StatefulRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    /**
     * Layout manager state waiting to be applied. It is set on restore and cleared once applied.
     */
    protected var savedState: Parcelable? = null

    init {
        if (isInEditMode) {
            // Lets the layout editor preview render without a layout manager set in XML.
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Stores the parent view state and the layout manager state under separate keys, so restore
     * can split them again.
     */
    override fun onSaveInstanceState(): Bundle {
        return Bundle().apply {
            putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState())
            putParcelable(SAVED_LAYOUT_MANAGER, layoutState)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // API 33 and newer use the typed getParcelable, and older releases use the deprecated
            // untyped one.
            savedState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    state.getParcelable(SAVED_LAYOUT_MANAGER, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    state.getParcelable(SAVED_LAYOUT_MANAGER)
                }
            // With no adapter yet, setAdapter applies the pending state later.
            if (adapter != null) {
                restorePosition()
            }
            state.apply {
                super.onRestoreInstanceState(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable(SAVED_SUPER_STATE, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable(SAVED_SUPER_STATE)
                    }
                )
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Any pending state is applied once an adapter is attached.
        restorePosition()
    }

    // This prevents automatic focus on the first item when the RecyclerView gains focus
    override fun getFocusables(direction: Int): ArrayList<View> {
        return ArrayList()
    }

    // This prevents children of the RecyclerView from automatically getting focus
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return true
    }

    // This prevents automatic scroll to focused children
    override fun requestChildFocus(child: View?, focused: View?) {
    }

    /**
     * Null when no layout manager is set.
     */
    val layoutState: Parcelable?
        get() = layoutManager?.onSaveInstanceState()

    protected fun restorePosition() {
        layoutManager?.let { lm ->
            savedState?.let {
                // Posting delays the restore to a later pass of the message loop. Clearing
                // savedState inside the post stops a later setAdapter from applying it again.
                post {
                    lm.onRestoreInstanceState(savedState)
                    savedState = null
                }
            }
        }
    }
}

private const val SAVED_SUPER_STATE = "super_state"

private const val SAVED_LAYOUT_MANAGER = "layout_manager_state"
