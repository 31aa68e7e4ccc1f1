/*
 * One announcement with a nullable title, text lines, date-time stamp and link.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.util.DateYmdHm

class AnnouncementJson(
    val title: String?,
    val text: List<String>?,
    val datetime: DateYmdHm?,
    val url: String?
) : BaseJson()
