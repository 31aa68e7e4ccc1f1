/*
 * Carries only the listener count as an integer.
 */
package com.ralvalor.linguistica.member.data.json

class PingJson(
    val numListeners: Int
) : BaseJson()
