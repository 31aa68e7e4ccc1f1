package com.ralvalor.linguistica.member.services

import java.util.concurrent.TimeUnit

private const val TAG = "DolbyService"
const val DOLBY_SERVICE_ARGS = "_dolby_service_args"
const val NOTIFICATION_ID = 3921983
const val CHANNEL_ID = "DolbyServiceChannel"

/**
 * Seconds are the remainder after whole minutes, e.g. 125000 ms gives "02m 05s".
 */
private fun formatTime(duration: Long) = String.format(
    "%02dm %02ds",
    TimeUnit.MILLISECONDS.toMinutes(duration),
    TimeUnit.MILLISECONDS.toSeconds(duration) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
)
