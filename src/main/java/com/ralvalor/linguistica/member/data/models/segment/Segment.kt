/*
 * Base class for playable segments. from picks the concrete class for each JSON subtype, and
 * shared getters read audio metadata, speeds and navigation URLs from the JSON. A segment is valid
 * only when its JSON strip has an item type, which also makes segmentId available.
 */
package com.ralvalor.linguistica.member.data.models.segment

import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.json.SegmentGenericJson
import com.ralvalor.linguistica.member.data.json.SegmentJson
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.services.Program

abstract class Segment(protected val baseModel: SegmentJson) : SegmentBase {

  companion object {
    /**
     * With no else branch, each new SegmentJson subtype needs its own branch here.
     */
    fun from(model: SegmentJson): Segment = when (model) {
      is SegmentGenericJson -> SegmentGeneric(model)
    }
  }

  abstract val audioUrl: String
  override val title: String? get() = baseModel.audioMeta.title
  abstract override val credits: String?
  override val stripItem = baseModel.toStripItem(program)
  val segmentId get() = stripItem?.let { SegmentId(it.program, it.type, it.id) }
  val program get() = baseModel.program
  val artist get() = baseModel.audioMeta.artist
  abstract val localAudio: String

  val speeds get() = baseModel.audioSpeeds.speeds
  /**
   * Null when no speed's key matches defaultKey.
   */
  val defaultSpeed get() = baseModel.audioSpeeds.speeds.find { it.key == baseModel.audioSpeeds.defaultKey }

  val prevUrl get() = baseModel.prevUrl
  val nextUrl get() = baseModel.nextUrl

  val isValid get() = stripItem != null

  abstract fun downloads(): Map<String, String>
}

// A strip item is only built when the JSON strip carries an item type
private fun SegmentJson.toStripItem(program: Program) =
  if (stripItem.itemType != null) StripItem(program, stripItem) else null
