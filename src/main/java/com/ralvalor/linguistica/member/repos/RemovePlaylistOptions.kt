/*
 * Sets the request params for deleting a playlist to just that playlist's id under the playlistId
 * key.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class RemovePlaylistOptions(private val playlist: Playlist): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        post.params = mapOf("playlistId" to playlist.id)
    }
}
