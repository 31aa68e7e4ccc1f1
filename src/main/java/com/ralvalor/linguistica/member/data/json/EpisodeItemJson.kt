/*
 * Links one strip item to its program, which is read from the JSON key language, and is
 * parcelable.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program
import kotlinx.parcelize.Parcelize

@Parcelize
class EpisodeItemJson(
    @SerializedName("language")
    val program: Program,
    val stripItem: StripItemJson
) : BaseJson(), Parcelable
