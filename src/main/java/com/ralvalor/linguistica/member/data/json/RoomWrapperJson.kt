/*
 * Wraps a single RoomJson in an object with one room field.
 */
package com.ralvalor.linguistica.member.data.json

class RoomWrapperJson(
    val room: RoomJson
) : BaseJson()
