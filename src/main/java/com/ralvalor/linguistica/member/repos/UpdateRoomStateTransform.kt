/*
 * Applies a Pusher state event by copying its roomState into the room's state; any other event
 * type makes the cast throw ClassCastException.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherStateEventWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson

internal class UpdateRoomStateTransform(
    private val json: BaseEventJson
) : (RoomJson) -> RoomJson {

    override fun invoke(it: RoomJson): RoomJson {
        val json = json as PusherStateEventWrapperJson
        return it.copy(state = json.stateEvent.roomState)
    }
}
