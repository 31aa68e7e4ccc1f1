/*
 * Moves through a standalone segment by its own prev and next urls, so a neighbour exists only
 * when that url is set.
 */
package com.ralvalor.linguistica.member.media

import com.ralvalor.linguistica.member.data.models.segment.Segment

class StripCursor(segment: Segment) : QueueCursor(segment) {
    /**
     * The neighbour takes the current segment's program.
     */
    private fun loadSegment(url: String): SegmentBundle.Strip {
        return SegmentBundle.Strip(url, segment.program)
    }

    override fun hasPrev() = segment.prevUrl != null

    override fun prev() = segment.prevUrl?.let { loadSegment(it) }

    override fun hasNext() = segment.nextUrl != null

    override fun next() = segment.nextUrl?.let { loadSegment(it) }
}
