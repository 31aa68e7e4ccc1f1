/*
 * A load outcome: Loading, a Result carrying the value, or an Error with status, message, optional
 * code and trace.
 */
package com.ralvalor.linguistica.member.util

sealed class Resource<T> {
    /**
     * These two flags are only true for an Error whose status is exactly 700 or 666.
     */
    val isMaintenance: Boolean
        get() = this is Error<*> && status == 700

    val isOffline: Boolean
        get() = this is Error<*> && status == 666

    class Loading<T> : Resource<T>()
    class Result<T>(val value: T) : Resource<T>()
    open class Error<T>(val status: Int, val message: String, val code: String?, val trace: Trace?) : Resource<T>() {
        /**
         * Only the message is rewritten; status, code and trace are carried over, and the type
         * parameter may change.
         */
        fun <T> map(fn: (status: Int, message: String, code: String?) -> String): Error<T> = Error(status, fn(status, message, code), code, trace)
    }
}
