/*
 * Lists subscription levels; the JSON string "content" maps to Content.
 */
package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName

enum class SubscriptionLevel {
    @SerializedName("content") Content
}
