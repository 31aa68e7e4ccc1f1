/*
 * Request options for saving the profile: params is replaced by one profile entry carrying the
 * whole RoomProfileJson.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.RoomProfileJson
import com.ralvalor.linguistica.member.services.ApiService

internal class UpdateProfileOptions(
    private val profile: RoomProfileJson
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf(
            "profile" to profile
        )
    }
}
