/*
 * Holds a room voice entry with alias, externalId and externalName, parcelled as three strings in
 * that fixed order.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcel
import android.os.Parcelable

class RoomVoiceJson(
    val alias: String,
    val externalId: String,
    val externalName: String
) : BaseJson(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(externalId)
        parcel.writeString(externalName)
    }

    class Creator : Parcelable.Creator<RoomVoiceJson> {
        /**
         * Reads the strings in write order; each !! throws NullPointerException if its string
         * comes back null, so all three must be set.
         */
        override fun createFromParcel(parcel: Parcel) = RoomVoiceJson(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RoomVoiceJson?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomVoiceJson> = Creator()
    }
}
