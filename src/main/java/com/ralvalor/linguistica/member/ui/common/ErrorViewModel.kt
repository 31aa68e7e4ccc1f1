/*
 * Extends the info contract with error reporting. Implementers supply only the full postError and
 * clearError, and every other overload funnels into that postError. The overloads differ by
 * source: a string resource, a plain string, an ApiResponse error or a Resource error. The post
 * variants pass popup as false and the popup variants pass true.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.Trace

interface ErrorViewModel : InfoViewModel {
    fun postError(
        status: Int, message: ReString, trace: Trace? = null, popup: Boolean = false,
        callback: (() -> Unit)? = null
    )
    fun clearError()

    /**
     * Errors that don't come from a response use status -1 and no trace.
     */
    fun postError(message: Int, callback: (() -> Unit)? = null) {
        postError(-1, ReString.Res(message), null, false, callback)
    }

    fun popupError(message: Int, callback: (() -> Unit)? = null) {
        postError(-1, ReString.Res(message), null, true, callback)
    }

    /**
     * Response errors keep their own status and trace. Their message is wrapped as a plain string,
     * not as a resource id.
     */
    fun <T> postError(res: ApiResponse.Error<T>, callback: (() -> Unit)? = null) {
        postError(res.status, ReString.Str(res.message), res.trace, false, callback)
    }

    fun <T> popupError(res: ApiResponse.Error<T>, callback: (() -> Unit)? = null) {
        postError(res.status, ReString.Str(res.message), res.trace, true, callback)
    }

    fun <T> postError(res: Resource.Error<T>, callback: (() -> Unit)? = null) {
        postError(res.status, ReString.Str(res.message), res.trace, false, callback)
    }

    fun <T> popupError(res: Resource.Error<T>, callback: (() -> Unit)? = null) {
        postError(res.status, ReString.Str(res.message), res.trace, true, callback)
    }

    fun postError(message: String, callback: (() -> Unit)? = null) {
        postError(-1, ReString.Str(message), null, false, callback)
    }

    fun popupError(message: String, callback: (() -> Unit)? = null) {
        postError(-1, ReString.Str(message), null, true, callback)
    }
}
