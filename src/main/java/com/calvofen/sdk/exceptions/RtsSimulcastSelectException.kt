/*
 * Exception subclass whose only payload is the given error message.
 */
package com.calvofen.sdk.exceptions

class RtsSimulcastSelectException(error: String) : Exception(error)
