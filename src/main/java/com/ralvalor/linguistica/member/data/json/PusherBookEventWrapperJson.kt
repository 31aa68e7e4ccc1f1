/*
 * A booking event for one room that carries the room's state and passes its timestamp up to the
 * base.
 */
package com.ralvalor.linguistica.member.data.json

class PusherBookEventWrapperJson(
    val room: PusherBookRoomJson,
    timestamp: TimestampJson
) : BaseEventJson(timestamp) {

    /**
     * Read from room.id on each access rather than stored.
     */
    override val roomId: Int
        get() = room.id

    /**
     * Holds the room id, whether booking is full, and the speakers already booked.
     */
    class PusherBookRoomJson(
        val id: Int,
        val bookingFull: Boolean,
        val speakersBooked: List<RoomUserJson>
    )
}
