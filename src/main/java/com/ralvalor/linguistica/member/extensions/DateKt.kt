/*
 * Date formatting properties backed by shared US-locale SimpleDateFormat instances. Only nisFormat
 * fixes its zone to UTC; the others use the device's default zone.
 */
package com.ralvalor.linguistica.member.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

//region Dates
private const val DATE_FORMAT = "d MMMM yyyy"
private const val DATE_FORMAT_DATE = "MMM d, yyyy"
private const val DATE_FORMAT_FULL = "EEEE, MMMM d h:mm a"
private const val DATE_FORMAT_TIME = "h:mm a"

/**
 * Days are formatted in UTC, so 20:00 in a UTC-5 zone is already 01:00 UTC and prints as the next
 * day.
 */
private val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US).apply() { timeZone = TimeZone.getTimeZone("UTC") }
private val formatterFull = SimpleDateFormat(DATE_FORMAT_FULL, Locale.US)
private val formatterDate = SimpleDateFormat(DATE_FORMAT_DATE, Locale.US)
private val formatterTime = SimpleDateFormat(DATE_FORMAT_TIME, Locale.US)

val Date.nisFormat: String get() = formatter.format(this)
val Date.fullFormat: String get() = formatterFull.format(this)
val Date.dateFormat: String get() = formatterDate.format(this)
val Date.timeFormat: String get() = formatterTime.format(this)
//endregion
