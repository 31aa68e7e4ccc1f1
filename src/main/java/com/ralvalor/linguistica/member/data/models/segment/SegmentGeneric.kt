/*
 * Segment built from generic JSON, taking audio URL, title and credits from its content. downloads
 * pairs local file names with URLs for the audio and, when a strip item exists, its thumbnail.
 */
package com.ralvalor.linguistica.member.data.models.segment

import com.ralvalor.linguistica.member.data.json.SegmentGenericJson

class SegmentGeneric(model: SegmentGenericJson) : Segment(model) {
  val model get() = baseModel as SegmentGenericJson
  override val audioUrl = model.audioUrl
  override val title = model.content.title
  override val credits = model.content.credits
  override val localAudio get() = "${segmentId?.sharedKey}-audio.mp3"

  override fun downloads(): Map<String, String> {
    return mutableMapOf(localAudio to audioUrl).apply {
      stripItem?.let {
        put(it.localThumbnail, it.thumbnail)
      }
    }
  }
}
