/*
 * Carries only a nullable display image value for a room profile.
 */
package com.ralvalor.linguistica.member.data.json

class RoomProfileDisplayImageJson(
    val displayImage: String?
) : BaseJson()
