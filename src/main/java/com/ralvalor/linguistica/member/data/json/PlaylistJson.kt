/*
 * Parcelable playlist metadata; the program comes from the JSON key language, and three fields may
 * be null.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program
import kotlinx.parcelize.Parcelize

/**
 * readOnly is a nullable Boolean, so callers must handle null apart from false.
 */
@Parcelize
class PlaylistJson(
    @SerializedName("language")
    val program: Program,
    val id: Int,
    val name: String,
    val fingerprint: String,
    val readOnly: Boolean?,
    val pdf: String?,
    val flashcard: String?
) : BaseJson(), Parcelable
