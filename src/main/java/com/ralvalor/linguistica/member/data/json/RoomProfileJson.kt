/*
 * Describes a room profile that can cross Android component boundaries as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same four-string order, and only
 * displayImage may be null.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcel
import android.os.Parcelable
import com.ralvalor.linguistica.member.util.ExcludeFromSerialization
import com.ralvalor.linguistica.member.util.SerializeNull

class RoomProfileJson(
    @ExcludeFromSerialization val displayName: String,
    @ExcludeFromSerialization val displayInitials: String,
    @SerializeNull val displayImage: String?,
    @ExcludeFromSerialization val uid: String
) : BaseJson(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(displayInitials)
        parcel.writeString(displayImage)
        parcel.writeString(uid)
    }

    class Creator : Parcelable.Creator<RoomProfileJson> {
        /**
         * Reads in the order written; the !! calls throw if displayName, displayInitials or uid
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel) = RoomProfileJson(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RoomProfileJson?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomProfileJson> = Creator()
    }
}
