/*
 * Sealed base for event payloads that carry a timestamp; each subclass supplies the integer id of
 * its room.
 */
package com.ralvalor.linguistica.member.data.json

sealed class BaseEventJson(val timestamp: TimestampJson) : BaseJson() {

    abstract val roomId: Int

}
