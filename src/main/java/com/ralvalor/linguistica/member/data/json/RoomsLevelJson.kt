/*
 * Data class carrying one RoomsLevel, compared and hashed by that value.
 */
package com.ralvalor.linguistica.member.data.json

data class RoomsLevelJson(
    val level: RoomsLevel
) : BaseJson()
