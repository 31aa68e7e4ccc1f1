/*
 * Computes the default start time for a new room from the device clock.
 */
@file:JvmName("RoomEditDialogViewModelKt")

package com.ralvalor.linguistica.member.ui.rooms

import java.util.Calendar
import kotlin.math.ceil

// Current time rounded up to the next quarter hour
internal fun now15(): Long = Calendar.getInstance().let { cal ->
    val hr = cal[Calendar.HOUR_OF_DAY]
    // Minute 14 gives 15 and minute 15 gives 30; minute 50 gives 0, so the hour moves up by one.
    val min = ceil((cal[Calendar.MINUTE] + 1).toFloat() / 15).toFloat().toInt() * 15 % 60
    val now = hr + if (min == 0) 1 else 0
    cal[Calendar.HOUR_OF_DAY] = now
    cal[Calendar.MINUTE] = min
    cal.timeInMillis
}
