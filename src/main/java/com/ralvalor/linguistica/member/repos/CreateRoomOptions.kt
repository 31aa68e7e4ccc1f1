/*
 * Request options for creating a room: any earlier params are replaced by one room entry holding
 * the whole RoomJson.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.services.ApiService

internal class CreateRoomOptions(
    private val room: RoomJson
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf("room" to room)
    }
}
