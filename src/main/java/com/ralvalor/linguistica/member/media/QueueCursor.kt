/*
 * Base for stepping from the current segment to its neighbours, which are returned as bundles that
 * still need loading.
 */
package com.ralvalor.linguistica.member.media

import com.ralvalor.linguistica.member.data.models.segment.Segment

abstract class QueueCursor(var segment: Segment) {
    abstract fun hasPrev(): Boolean

    abstract fun prev(): SegmentBundle?

    abstract fun hasNext(): Boolean

    abstract fun next(): SegmentBundle?
}
