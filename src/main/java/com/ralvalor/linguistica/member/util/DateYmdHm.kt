/*
 * Same raw-string carrier as DateYmd, but asDate parses with the minute-precision formatYmdHms
 * pattern. The text is stored unchanged and passed through Parcels as-is.
 */
package com.ralvalor.linguistica.member.util

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DateYmdHm(private val dateStr: String?) : Parcelable {
    /**
     * Reparsed on each read; malformed text throws ParseException here, not in the constructor.
     */
    val asDate: Date?
        get() = dateStr?.let { formatYmdHms.parse(it) }

    override fun describeContents(): Int = 0
    override fun toString(): String = dateStr.orEmpty()

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(dateStr)

    class Creator : Parcelable.Creator<DateYmdHm> {
        override fun createFromParcel(parcel: Parcel): DateYmdHm = DateYmdHm(parcel.readString())
        override fun newArray(size: Int): Array<out DateYmdHm?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field because Android looks CREATOR up reflectively.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateYmdHm> = Creator()
    }
}
