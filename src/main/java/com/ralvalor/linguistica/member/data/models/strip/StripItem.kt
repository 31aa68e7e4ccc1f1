/*
 * Presents one strip entry from parsed JSON, tied to a Program. Its getters read the JSON on each
 * access and derive a segment id, a fallback thumbnail, a local file name and an episode flag.
 */
package com.ralvalor.linguistica.member.data.models.strip

import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.data.json.StripItemJson
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.DateYmd

private const val DEFAULT_THUMBNAIL_IMAGE = "https://media.example/images/news/default_t.jpg"

class StripItem(val program: Program, private val model: StripItemJson) {
    val id: Int get() = model.itemId
    /**
     * Throws if itemType is null. Strip.from drops any strip holding such an item before these
     * objects are built.
     */
    val type: SegmentType get() = model.itemType!!
    val subType: String get() = model.itemSubType
    val title: String? get() = model.title
    val date: DateYmd? get() = model.date
    val segmentId: SegmentId get() = SegmentId(program, type, id)
    val thumbnail: String get() = model.thumbnail ?: DEFAULT_THUMBNAIL_IMAGE
    /**
     * Built from the segment's shared key, so a key K gives "K-image.png". Each read also builds a
     * new SegmentId.
     */
    val localThumbnail: String get() = segmentId.sharedKey + "-image.png"
    val url: String? get() = model.url

    val isEpisode: Boolean get() {
        return when (type) {
            SegmentType.Episode,
            SegmentType.BegEpisode,
            SegmentType.AdvEpisode -> true
            else -> false
        }
    }

    companion object {
        fun from(stripItems: Array<StripItemJson>, program: Program) =
            stripItems.mapTo(ArrayList()) { StripItem(program, it) }
    }
}
