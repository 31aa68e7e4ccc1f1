/*
 * One playlist entry with ids for itself, its playlist and its record, its program from the JSON
 * key language, and a nullable segment type and item.
 */
package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.services.Program

class PlaylistItemJson(
    @SerializedName("language")
    val program: Program,
    val id: Int,
    val playlistId: Int,
    val recordId: Int,
    val recordType: SegmentType?,
    val newsItem: SegmentGenericJson?
) : BaseJson()
