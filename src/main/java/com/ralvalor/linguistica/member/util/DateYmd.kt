/*
 * Carries a date string exactly as received and passes it through Parcels unchanged. The text is
 * only turned into a UTC Date, via formatYmd, when asDate is read.
 */
package com.ralvalor.linguistica.member.util

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DateYmd(private val dateStr: String?) : Parcelable {
    /**
     * Parsed again on every read, so a malformed string throws ParseException here rather than at
     * construction.
     */
    val asDate: Date?
        get() = dateStr?.let { formatYmd.parse(it) }

    override fun describeContents(): Int = 0
    override fun toString(): String = dateStr.orEmpty()

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(dateStr)

    class Creator : Parcelable.Creator<DateYmd> {
        override fun createFromParcel(parcel: Parcel): DateYmd = DateYmd(parcel.readString())
        override fun newArray(size: Int): Array<out DateYmd?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android reads a static CREATOR field reflectively, which JvmField exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateYmd> = Creator()
    }
}
