/*
 * Accepts an optional message and throwable; the body performs no action.
 */
package com.ralvalor.linguistica.member.extensions

fun dbg(msg: Any? = null, exception: Throwable? = null) {
}
