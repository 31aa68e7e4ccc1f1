/*
 * Join request options: params becomes a single listenerOnly flag, replacing anything set before.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.services.ApiService

internal class JoinRoomOptions(
    private val listenerOnly: Boolean
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf("listenerOnly" to listenerOnly)
    }
}
