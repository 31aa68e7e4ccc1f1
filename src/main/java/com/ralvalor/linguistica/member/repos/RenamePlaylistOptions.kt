/*
 * Fills the request params for renaming a playlist with the playlist's id and the new name.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class RenamePlaylistOptions(
    private val playlist: Playlist,
    private val name: String
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        // The name uses the same playlistName key that is used when creating a playlist.
        val params = mapOf(
            "playlistId" to playlist.id,
            "playlistName" to name
        )
        post.params = params
    }
}
