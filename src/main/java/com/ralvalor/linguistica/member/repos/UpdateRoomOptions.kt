/*
 * Request options for updating a room: params becomes one room entry with the full RoomJson, the
 * same shape used for creation.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.services.ApiService

internal class UpdateRoomOptions(
    private val room: RoomJson
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf("room" to room)
    }
}
