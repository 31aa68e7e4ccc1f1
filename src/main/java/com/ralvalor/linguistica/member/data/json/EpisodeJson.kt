/*
 * An episode with its program, read from the JSON key language, its id and names, optional pdf and
 * flashcard strings, and its items.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every property, including the items array, so EpisodeItemJson must stay
 * parcelable.
 */
@Parcelize
class EpisodeJson(
    @SerializedName("language")
    val program: Program,
    val id: Int,
    val name: String,
    val playlistName: String,
    val pdf: String?,
    val flashcard: String?,
    val items: Array<EpisodeItemJson>
) : BaseJson(), Parcelable
