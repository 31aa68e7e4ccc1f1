/*
 * Applies a Pusher enter event to a cached room by copying only speakersLive; built with any other
 * event type, the cast throws ClassCastException.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherEnterEventWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson

internal class UpdateRoomSpeakersLiveTransform(
    private val json: BaseEventJson
) : (RoomJson) -> RoomJson {

    override fun invoke(it: RoomJson): RoomJson {
        val json = json as PusherEnterEventWrapperJson
        return it.copy(speakersLive = json.room.speakersLive)
    }
}
