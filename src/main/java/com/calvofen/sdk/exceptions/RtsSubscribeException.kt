/*
 * Plain Exception carrying the error string as its message, nothing else.
 */
package com.calvofen.sdk.exceptions

class RtsSubscribeException(error: String) : Exception(error)
