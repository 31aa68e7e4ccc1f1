/*
 * Describes one strip item and makes it Parcelable so it can be passed between Android components;
 * writeToParcel and createFromParcel must keep the same field order, or every later field is read
 * from the wrong place.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.util.DateYmd

class StripItemJson(
    val itemId: Int,
    val itemType: SegmentType?,
    val itemSubType: String,
    @SerializedName("description") val title: String?,
    val date: DateYmd?,
    val thumbnail: String?,
    val url: String?
) : BaseJson(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        // Each nullable object is preceded by an int flag, 0 for null and 1 for present, so the
        // reader knows whether a value follows.
        if (itemType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The enum is stored by name and rebuilt with SegmentType.valueOf, which throws if the
            // name no longer matches a constant.
            dest.writeString(itemType.name)
        }
        dest.writeString(itemSubType)
        dest.writeString(title)
        if (date == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // DateYmd writes its own fields here and reads them back through DateYmd.CREATOR.
            date.writeToParcel(dest, flags)
        }
        dest.writeString(thumbnail)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<StripItemJson> {

        /**
         * Arguments are evaluated in order: itemId, a flag and type name, itemSubType (asserted
         * non-null), title, a flag and date, thumbnail, url.
         */
        override fun createFromParcel(source: Parcel) = StripItemJson(
            source.readInt(),
            if (source.readInt() == 0) null else source.readString()!!
                .let { SegmentType.valueOf(it) },
            source.readString()!!,
            source.readString(),
            if (source.readInt() == 0) null else DateYmd.CREATOR.createFromParcel(source),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<StripItemJson>(size)
    }
}
