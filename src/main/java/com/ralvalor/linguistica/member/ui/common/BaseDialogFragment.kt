/*
 * Base for dialog fragments with a fixed tag and a full-screen option.
 */
package com.ralvalor.linguistica.member.ui.common

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment shown under its own tag; T is the type of its arguments (Nothing when it has
 * none).
 */
abstract class BaseDialogFragment<T>(val dialogTag: String) : DialogFragment() {

    /**
     * Lets the dialog window fill the screen; call once the dialog exists (onViewCreated or later).
     */
    fun maximizeSize() {
        // The ?. chain makes this do nothing while the dialog or its window is still null.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
