/*
 * Wraps an API call's outcome as either a success value or an error with status, message, optional
 * code and trace, and keeps the Volley network response in both cases. Errors are built from a raw
 * message, with the status taken from that response, or from a parsed ApiErrorJson whose message
 * goes through apiErrorMessage. Callers turn either case into a Resource, optionally mapping the
 * success value.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import com.android.volley.NetworkResponse
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.ApiErrorJson
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.Trace
import kotlin.text.Regex

private const val UNDEF_ERROR = "Hic sunt dracones"

private fun apiErrorMessage(
    context: Context, error: ApiErrorJson
): String {

    val status = error.apiError.status

    // A missing message falls back to the fixed UNDEF_ERROR text.
    val message =  error.apiError.message ?: UNDEF_ERROR

    // Any other status is wrapped in the error_api string, with status and message as its
    // arguments.
    return when (status) {
        // These statuses carry a message meant to be shown as is
        403, 422, 401, 700 -> message

        else -> context.getString(R.string.error_api, status, message)
    }
}

/**
 * The pattern has no multiline flag, so it strips only the first line, up to its last "Message: ";
 * for example "A Message: B" becomes "B".
 */
fun cleanError (message: String) =
    message.replace(Regex("^.*Message: "), "")

sealed class ApiResponse<T> (val networkResponse: NetworkResponse?) {

    class Success<T>
        (val value: T, networkResponse: NetworkResponse? = null)
        : ApiResponse<T> (networkResponse)

    class Error<T>
        (val status: Int, val message: String, val code: String? = null,
         val trace: Trace? = null, networkResponse: NetworkResponse? = null)
        : ApiResponse<T> (networkResponse) {

        /**
         * With no network response the status becomes -1.
         */
        constructor(message: String? = null, code: String? = null,
                    trace: Trace?, networkResponse: NetworkResponse?) :
            this((networkResponse?.statusCode ?: -1), message ?: UNDEF_ERROR,
                code, trace, networkResponse)

        constructor(context: Context, error: ApiErrorJson,
                    trace: Trace?, networkResponse: NetworkResponse?
        ) : this(
            error.apiError.status, apiErrorMessage(context, error),
            error.apiError.code, trace, networkResponse
        )

        override fun asResource(): Resource.Error<T> =
            Resource.Error(status, message, code, trace)
    }

    // Only a success runs transform; an error is rebuilt field by field under the new type
    // parameter.
    fun <NT> asResource (
        transform: ((T) -> NT)
    ): Resource<NT> = when (this) {

        is ApiResponse.Success ->
            Resource.Result(transform(value))

        is ApiResponse.Error ->
            Resource.Error(status, message, code, trace)
    }

    open fun asResource(): Resource<T> = asResource { it }

    fun asResourceBool(): Resource<Boolean> = asResource { true }
}
