/*
 * Exception wrapping only an error string, exposed as its message.
 */
package com.calvofen.sdk.exceptions

class RtsTransactionException(error: String) : Exception(error)
