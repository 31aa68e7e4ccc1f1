/*
 * Shows dialog fragments through a FragmentManager, with every public overload going through one
 * private helper. That helper does nothing when a fragment with the dialog's tag already exists.
 * Otherwise it attaches any argument parcel under a fixed key and then shows the dialog.
 */
package com.ralvalor.linguistica.member.extensions

import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.ralvalor.linguistica.member.ui.common.ArgsDialogFragment
import com.ralvalor.linguistica.member.ui.common.BaseDialogFragment

//region FragmentManager extensions
private fun FragmentManager.showDialogIm(dialog: BaseDialogFragment<*>, args: Parcelable?) {
    dialog
        .takeIf { findFragmentByTag(it.dialogTag) == null }
        ?.run {
            args?.let { arguments = bundleOf("_dialog_args" to it) }
            show(this@showDialogIm, dialogTag)
        }
}

fun FragmentManager.showDialog(dialog: BaseDialogFragment<Nothing>) = showDialogIm(dialog, null)

fun <T : Parcelable> FragmentManager.showDialog(dialog: ArgsDialogFragment<T>, args: T) =
    showDialogIm(dialog, args)

/**
 * The same with the fragment manager passed first.
 */
@JvmName("showDialogWith")
fun showDialog(fragmentManager: FragmentManager, dialog: BaseDialogFragment<Nothing>) =
    fragmentManager.showDialog(dialog)

/**
 * Shares its JVM name with the overload above; their different parameter lists keep the Java
 * signatures distinct.
 */
@JvmName("showDialogWith")
fun <T : Parcelable> showDialog(fragmentManager: FragmentManager, dialog: ArgsDialogFragment<T>, args: T) =
    fragmentManager.showDialog(dialog, args)
//endregion
