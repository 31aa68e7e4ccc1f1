/*
 * Bundles the user, the room, workshop and own-room lists, a pusherKey string and room metadata.
 */
package com.ralvalor.linguistica.member.data.json

data class RoomsJson(
    val user: RoomUserJson,
    val rooms: List<RoomJson>,
    val workshops: List<RoomJson>,
    val myRooms: List<RoomJson>,
    val pusherKey: String,
    val roomMeta: RoomMetaJson
) : BaseJson()
