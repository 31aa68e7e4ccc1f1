/*
 * Sets an ApiService.Options request's params to an existing playlist's id and the segment's id
 * and type.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class AddToPlaylistOptions(
    private val playlist: Playlist,
    private val segmentId: SegmentId
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        // The playlistId key here takes the place of the playlistName key used when adding to a
        // new playlist; the item keys are the same.
        post.params = mapOf(
            "playlistId" to playlist.id,
            "itemId" to segmentId.id,
            "itemType" to segmentId.type,
        )
    }
}
