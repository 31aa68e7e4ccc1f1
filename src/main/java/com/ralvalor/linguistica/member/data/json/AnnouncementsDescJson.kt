/*
 * An optional header title paired with one optional text string.
 */
package com.ralvalor.linguistica.member.data.json

class AnnouncementsDescJson(
    val title: String?,
    val text: String?
) : BaseJson()
