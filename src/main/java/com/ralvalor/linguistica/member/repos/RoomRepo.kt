package com.ralvalor.linguistica.member.repos

private const val PATH_ROOMS = "rooms"

/**
 * %d takes the room id, so room 7 gives "rooms/7"; the other rooms/%d paths are formatted the same
 * way.
 */
private const val PATH_ROOM = "rooms/%d"

private const val PATH_PROFILE = "profile"
private const val PATH_PROFILE_AVATAR = "profile/avatar"

private const val PATH_CONDITION_ADD = "profile/condition"
private const val PATH_CONDITION = "condition"

private const val PATH_DOLBY_TOKEN = "dolby/token"

private const val PATH_ROOM_BOOKING = "rooms/%d/booking"

private const val PATH_ROOM_LIVE = "rooms/%d/live"

private const val PATH_ROOM_MUTE = "rooms/%d/muteSpeaker"

private const val PATH_ROOM_PING = "rooms/%d/l360Ping"

/**
 * The avatar upload passes its own literal 90 to compress rather than this constant.
 */
private const val JPEG_QUALITY = 90
