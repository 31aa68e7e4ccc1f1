/*
 * Wraps a single room profile in an object with one profile field.
 */
package com.ralvalor.linguistica.member.data.json

class RoomProfileWrapperJson(
    val profile: RoomProfileJson
) : BaseJson()
