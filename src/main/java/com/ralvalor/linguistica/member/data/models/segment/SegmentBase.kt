/*
 * Common read-only view of a segment: strip item, title and credits.
 */
package com.ralvalor.linguistica.member.data.models.segment

import com.ralvalor.linguistica.member.data.models.strip.StripItem

interface SegmentBase {
  val stripItem: StripItem?
  val title: String?
  val credits: String?
}
