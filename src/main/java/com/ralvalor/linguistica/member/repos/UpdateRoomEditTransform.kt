/*
 * Applies a Pusher edit event to a cached room, copying its editable fields and keeping everything
 * else; any other event type makes the cast throw.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherEditEventWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson

internal class UpdateRoomEditTransform(
    private val json: BaseEventJson
) : (RoomJson) -> RoomJson {

    override fun invoke(it: RoomJson): RoomJson {
        val json = json as PusherEditEventWrapperJson
        // A null title or description becomes an empty string, while a null isActive keeps the
        // cached value.
        return it.copy(
            category = json.room.category,
            instructions = json.room.instructions,
            title = json.room.title ?: "",
            description = json.room.description ?: "",
            allowListeners = json.room.allowListeners,
            isActive = json.room.isActive ?: it.isActive
        )
    }
}
