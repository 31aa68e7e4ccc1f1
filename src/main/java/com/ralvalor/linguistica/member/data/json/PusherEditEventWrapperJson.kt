/*
 * Holds a room-edit event: the edited room's settings plus a timestamp passed to BaseEventJson,
 * with roomId taken from the nested room.
 */
package com.ralvalor.linguistica.member.data.json

class PusherEditEventWrapperJson(
    val room: PusherEditRoomJson,
    timestamp: TimestampJson,
) : BaseEventJson(timestamp) {

    override val roomId: Int
        get() = room.id

    /**
     * Only id and allowListeners are non-null; every other field may be null.
     */
    class PusherEditRoomJson(
        val id: Int,
        val category: String?,
        val instructions: String?,
        val title: String?,
        val description: String?,
        val allowListeners: Boolean,
        val isActive: Boolean?,
    )

}
