/*
 * Turns error reports into ViewModelError entries posted through the inherited info channel, and
 * picks the action label from the status and the popup flag. A status of 401 logs the user out
 * instead of posting anything.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Trace

class DefaultErrorViewModel(
    private val authService: AuthService
) : DefaultInfoViewModel(), ErrorViewModel {
    /**
     * Errors share the info slot, so clearing the info clears the error.
     */
    override fun clearError() = clearInfo()

    override fun postError(
        status: Int,
        message: ReString,
        trace: Trace?,
        popup: Boolean,
        callback: (() -> Unit)?
    ) {
        // Nothing is posted for this status, so the callback never runs.
        if (status == 401) {
            authService.logout()
            return
        }
        // The action first dismisses the shown error and then runs the caller's callback, if any.
        val wrapped: () -> Unit = {
            clearError()
            callback?.invoke()
        }
        // For any other status, popups offer OK and inline errors offer try again.
        postInfo(
            when (status) {
                // No action label is passed here, so ViewModelError's default applies.
                666 -> ViewModelError(status, message, trace, callback = wrapped, popup = popup)
                700 -> ViewModelError(status, message, trace, R.string.action_try_again_later, wrapped, popup)
                else -> ViewModelError(
                    status,
                    message,
                    trace,
                    if (popup) R.string.action_ok else R.string.action_try_again,
                    wrapped,
                    popup
                )
            }
        )
    }
}
