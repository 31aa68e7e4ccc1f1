/*
 * Moves by index through a loaded playlist. It produces Playlist bundles that carry this
 * playlist's id and offline flag, so the next request resolves from the same source.
 */
package com.ralvalor.linguistica.member.media

import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems
import com.ralvalor.linguistica.member.data.models.segment.Segment

class PlaylistCursor(
    segment: Segment,
    private val playlist: PlaylistItems,
    val index: Int,
    private val offline: Boolean
) : QueueCursor(segment) {
    private fun loadSegment(index: Int): SegmentBundle.Playlist? {
        val item = playlist.items.getOrNull(index) ?: return null
        // An item without a url cannot be reached, so prev or next then returns null even when
        // hasPrev or hasNext was true.
        val url = item.url ?: return null
        return SegmentBundle.Playlist(url, segment.program, playlist.id, index, offline)
    }

    override fun hasPrev() = index > 0

    override fun prev() = loadSegment(index - 1)

    /**
     * With 3 items, index 2 is the last one, so hasNext is false.
     */
    override fun hasNext() = index < playlist.items.size - 1

    override fun next() = loadSegment(index + 1)
}
