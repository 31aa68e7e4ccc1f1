package com.ralvalor.linguistica.member.util

interface Trace {
    var errorDetails: String?

    fun get(onlyLocalFiles: Boolean = true): List<StackTraceElement>

    /**
     * Default does nothing, so implementations that keep no stack can ignore labels.
     */
    fun prependStackTrace(label: String) {}
}

/**
 * Setter in the form the api requests call it.
 */
fun Trace.setErrorDetails(errorDetails: String?) {
    this.errorDetails = errorDetails
}
