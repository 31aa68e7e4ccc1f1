package com.ralvalor.linguistica.member.data.json

/**
 * Single message value, e.g. "OK" for an added playlist item or the text of a room condition.
 */
class MessageJson(
    val message: String
) : BaseJson()
