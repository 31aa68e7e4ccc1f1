package com.ralvalor.linguistica.member.ui.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Dialog fragment with arguments.
 *
 * The dialog needs to have a parcelable "_dialog_args" entry inside its arguments.
 */
abstract class ArgsDialogFragment<T>(dialogTag: String) : BaseDialogFragment<T>(dialogTag) {

    /**
     * Dialog arguments.
     */
    val args: T get() = checkNotNull(argsOrNull)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at creation rather than on first access to args, so a dialog shown without
        // "_dialog_args" crashes immediately.
        argsOrNull ?: throw DialogFragmentWithoutArgsException()
    }

    @Suppress("DEPRECATION")
    private val argsOrNull
        get() = arguments?.run {
            // API 33 and above use the typed getter; older versions fall back to the deprecated
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33)
                getParcelable(DIALOG_ARGS, Any::class.java)
            else
                getParcelable<Parcelable?>(DIALOG_ARGS)?.let {
                    it as? Any
                }
        } as? T
}
