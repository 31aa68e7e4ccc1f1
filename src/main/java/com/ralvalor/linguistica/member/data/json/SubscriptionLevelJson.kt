/*
 * Wraps a SubscriptionLevel read from the JSON field level.
 */
package com.ralvalor.linguistica.member.data.json

data class SubscriptionLevelJson(
    val level: SubscriptionLevel
): BaseJson()
