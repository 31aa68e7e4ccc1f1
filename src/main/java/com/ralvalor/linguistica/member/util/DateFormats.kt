/*
 * Holds the two UTC formatters that DateYmd and DateYmdHm parse with, one for dates and one for
 * dates with hours and minutes. JvmName sets the name of the generated JVM facade class.
 */
@file:JvmName("DateYmdKt")

package com.ralvalor.linguistica.member.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal val formatYmd = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
internal val formatYmdHms = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
