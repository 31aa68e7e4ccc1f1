/*
 * Gives each program its own private SharedPreferences file, named from its short code; French
 * uses "shared_nsf". It also defines the audio-rate preference key.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import android.content.SharedPreferences

private const val SHORT_LEN: Int = 3

private const val SHARED_PREFS_PREFIX = "shared"

fun Context.sharedPrefs(program: Program) : SharedPreferences =
    getSharedPreferences("${SHARED_PREFS_PREFIX}_${program.short}", Context.MODE_PRIVATE)

const val PREF_AUDIO_RATE = "pref_audio_rate"
