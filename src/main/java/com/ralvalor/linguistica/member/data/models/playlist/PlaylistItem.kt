/*
 * Wraps one playlist entry, exposing its ids and the newsItem URL, and builds a Segment only for
 * record types the segment model supports.
 */
package com.ralvalor.linguistica.member.data.models.playlist

import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.data.json.PlaylistItemJson
import com.ralvalor.linguistica.member.data.models.segment.Segment
import com.ralvalor.linguistica.member.services.Program

class PlaylistItem(private val model: PlaylistItemJson) {
  val program: Program get() = model.program
  val id: Int get() = model.id
  val playlistId: Int get() = model.playlistId
  /**
   * The !! throws when the record type is missing, so read this only for entries that have a type.
   */
  val segmentId get() = SegmentId(program, model.recordType!!, model.recordId)
  val url: String?
    get() = model.newsItem?.stripItem?.url
  val segment: Segment?
    get() = when (model.recordType) {
      SegmentType.Episode,
      SegmentType.AdvEpisode,
      SegmentType.BegEpisode,
      null -> null

      // supported types
      SegmentType.News,
      SegmentType.Advanced,
      SegmentType.Beginner,
      SegmentType.EpisodeIntro,
      SegmentType.EpisodeNews,
      SegmentType.EpisodeClose,
      SegmentType.BegEpisodeNews,
      SegmentType.AdvEpisodeNews,
      SegmentType.AdvEpisodeClose,
      SegmentType.Series,
      SegmentType.BegSeries,
      SegmentType.AdvSeries,
      -> model.newsItem?.let { Segment.from(it) }
    }
}
