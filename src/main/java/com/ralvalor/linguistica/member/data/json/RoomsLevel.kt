/*
 * Single-value level enum; Gson maps the JSON string "full" to Full.
 */
package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName

enum class RoomsLevel {
    @SerializedName("full")
    Full
}
