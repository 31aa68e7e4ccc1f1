/*
 * Combines an optional header with an optional list of announcements; either may be null.
 */
package com.ralvalor.linguistica.member.data.json

class AnnouncementsJson(
    val description: AnnouncementsDescJson?,
    val announcements: List<AnnouncementJson>?
) : BaseJson()
