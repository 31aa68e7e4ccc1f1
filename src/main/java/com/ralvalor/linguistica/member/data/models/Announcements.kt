/*
 * Wraps announcement JSON, passing the list and title through and turning the description text
 * into text ready for HTML display.
 */
package com.ralvalor.linguistica.member.data.models

import com.ralvalor.linguistica.member.data.json.AnnouncementJson
import com.ralvalor.linguistica.member.data.json.AnnouncementsJson
import com.ralvalor.linguistica.member.extensions.stripUrls

/**
 * Each run of newlines collapses to one "<br>", so "a\n\nb" becomes "a<br>b".
 */
private val rep = "\n+".toRegex(RegexOption.MULTILINE)

class Announcements(model: AnnouncementsJson) {
  val announcements: List<AnnouncementJson>? = model.announcements
  val title = model.description?.title
  val text = model.description?.text?.stripUrls()?.replace(rep, "<br>")
}
