/*
 * Fills the request params for removing one entry, naming its playlist by playlistId and the entry
 * itself by playlistItemId.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class RemoveFromPlaylistOptions(private val item: PlaylistItem): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        post.params = mapOf(
            "playlistId" to item.playlistId,
            "playlistItemId" to item.id,
        )
    }
}
