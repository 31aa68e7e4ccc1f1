/*
 * Optional artist and title that describe one audio track.
 */
package com.ralvalor.linguistica.member.data.json

class AudioMetaJson(
    val artist: String?,
    val title: String?
): BaseJson()
