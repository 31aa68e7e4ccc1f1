/*
 * Wraps a room state change, pairing a room id with a RoomState and passing the timestamp to
 * BaseEventJson.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.data.RoomState

class PusherStateEventWrapperJson(
    val stateEvent: PusherStateEventJson,
    timestamp: TimestampJson
) : BaseEventJson(timestamp) {

    /**
     * Reads the inner event's roomId, so both values always agree.
     */
    override val roomId: Int
        get() = stateEvent.roomId

    class PusherStateEventJson(
        val roomId: Int,
        val roomState: RoomState
    )

}
