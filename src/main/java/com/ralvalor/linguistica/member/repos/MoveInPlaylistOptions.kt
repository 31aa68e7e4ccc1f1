/*
 * Fills the request params for moving an entry from one position to another within a playlist.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class MoveInPlaylistOptions(
    private val item: PlaylistItem,
    private val fromIndex: Int,
    private val toIndex: Int
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        // The playlist is identified through the item's playlistId, and only the two indices say
        // which entry moves; the item's own id is not sent.
        post.params = mapOf(
            "playlistId" to item.playlistId,
            "fromIndex" to fromIndex,
            "toIndex" to toIndex,
        )
    }
}
