/*
 * Sets the request params to a single playlistId that comes from a plain Int rather than a
 * Playlist.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class LoadPlaylistOptions(
    private val id: Int
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        post.params = mapOf("playlistId" to id)
    }
}
