/*
 * Holds one program's subscription, read from the JSON key "language", with a news level and an
 * optional rooms level.
 */
package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program

data class SubscriptionJson(
    @SerializedName("language") val program: Program,
    val newsLevel: SubscriptionLevelJson,
    val roomsLevel: RoomsLevelJson?
): BaseJson()
