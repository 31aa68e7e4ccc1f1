/*
 * Fills an ApiService.Options with the params for adding a segment to a new playlist: the playlist
 * name and the segment's id and type.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class AddToNewPlaylistOptions(
    private val name: String,
    private val segmentId: SegmentId
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        post.params = mapOf(
            "playlistName" to name,
            "itemId" to segmentId.id,
            "itemType" to segmentId.type,
        )
    }
}
