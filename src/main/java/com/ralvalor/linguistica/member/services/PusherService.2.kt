package com.ralvalor.linguistica.member.services

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Event names are matched by exact string, so each entry must equal the name the server sends.
 */
val PUSHER_STATE_EVENTS = listOf("room-started", "room-grace-over", "room-closed", "room-countdown", "room-finished")
val PUSHER_ENTER_EVENTS = listOf("room-user-connected", "room-user-disconnected")
val PUSHER_BOOK_EVENTS = listOf("room-booked", "room-unbooked")
val PUSHER_EDIT_EVENTS = listOf("room-edited")
val PUSHER_TALK_EVENTS = listOf("room-speaker-muted")

private val REFRESH_TIMEOUT = 1.toDuration(DurationUnit.SECONDS)
