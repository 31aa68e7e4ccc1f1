/*
 * A content record whose fields, including the transcript array and the day-precision date, may
 * each be null.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.util.DateYmd

class GenericContentJson(
    val title: String?,
    val thumbnail: String?,
    val credits: String?,
    val story: String?,
    val transcript: Array<TranscriptItemJson>?,
    val date: DateYmd?
) : BaseJson()
