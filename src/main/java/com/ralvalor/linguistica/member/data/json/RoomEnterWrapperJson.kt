/*
 * Pairs a RoomJson with a RoomVoiceJson in one BaseJson payload.
 */
package com.ralvalor.linguistica.member.data.json

class RoomEnterWrapperJson(
    val room: RoomJson,
    val voice: RoomVoiceJson
) : BaseJson()
