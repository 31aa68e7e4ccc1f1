/*
 * Wraps a room-enter event carrying the room id and its live speakers, with roomId taken from the
 * nested room.
 */
package com.ralvalor.linguistica.member.data.json

class PusherEnterEventWrapperJson(
    val room: PusherEnterRoomJson,
    timestamp: TimestampJson,
) : BaseEventJson(timestamp ) {

    override val roomId: Int
        get() = room.id

    class PusherEnterRoomJson(
        val id: Int,
        val speakersLive: List<RoomUserJson>
    )

}
