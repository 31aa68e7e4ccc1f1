package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program

/**
 * The JSON key "language" is mapped to program; every kind of segment carries audio and strip parts.
 */
sealed class SegmentJson(
    @SerializedName("language") val program: Program,
    val audioMeta: AudioMetaJson,
    val audioSpeeds: AudioSpeedsJson,
    val stripItem: StripItemJson,
    val prevUrl: String? = null,
    val nextUrl: String? = null
) : BaseJson()
