/*
 * Sets the request params to the given playlist's playlistId, which is the only value this
 * download request supplies.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class DownloadPlaylistOptions(
    private val playlist: Playlist
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        post.params = mapOf(
            "playlistId" to playlist.id,
        )
    }
}
