/*
 * Cache transform that ignores the cached room and returns the stored one.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.RoomJson

internal class ReplaceRoomTransform(
    private val room: RoomJson
) : (RoomJson) -> RoomJson {

    override fun invoke(it: RoomJson) = room
}
