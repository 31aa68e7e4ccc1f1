@file:JvmName("AuthServiceKt")

package com.ralvalor.linguistica.member.services

import com.ralvalor.linguistica.member.data.json.SubscriberJson
import com.ralvalor.linguistica.member.extensions.timeDuration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Renaming either key abandons any auth model already stored.
 */
internal const val SHARED_PREFS = "shared_auth"
internal const val KEY_AUTH_MODEL = "auth_model"

private val maxTimeout = 1.minutes

// True once the check interval, capped at maxTimeout, has passed since the last check.
internal fun SubscriberJson.canCheck() =
    checkIntervalSeconds.seconds.coerceAtMost(maxTimeout)
        .let { lastCheckedUnix.seconds + it <= timeDuration }
