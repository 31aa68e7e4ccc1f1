/*
 * Top-level shared values; ROOM_DURATIONS is a runtime list, while the rest are compile-time ints.
 */
package com.ralvalor.linguistica.member.util

val ROOM_DURATIONS = listOf(20, 40, 60)

const val ROOM_SPEAKERS = 5
const val WORKSHOP_SPEAKERS = 6
const val MP = -1
const val WC = -2
