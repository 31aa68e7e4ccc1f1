/*
 * ErrorEvent subclass that adds nothing beyond the message passed up.
 */
package com.calvofen.sdk.events.error

import com.calvofen.sdk.events.ErrorEvent

class SocketErrorCommsEvent(message: String) : ErrorEvent(message)
