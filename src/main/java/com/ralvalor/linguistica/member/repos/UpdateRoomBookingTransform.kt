/*
 * Applies a Pusher booking event to a cached room by copying only bookingFull and speakersBooked;
 * built with any other event, the cast throws ClassCastException.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherBookEventWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson

internal class UpdateRoomBookingTransform(
    private val json: BaseEventJson
) : (RoomJson) -> RoomJson {

    override fun invoke(it: RoomJson): RoomJson {
        val json = json as PusherBookEventWrapperJson
        return it.copy(
            bookingFull = json.room.bookingFull,
            speakersBooked = json.room.speakersBooked
        )
    }
}
