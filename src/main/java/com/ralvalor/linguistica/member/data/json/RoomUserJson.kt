/*
 * Describes the room user as a profile plus optional conditions, groups and muted flag, all
 * parcelled as one flat sequence. writeToParcel appends the profile's strings first. Then, for
 * each optional part, it writes a presence int (0 absent, 1 present) followed by that part's data.
 * Creator reads the same fields in the same order, so any added or reordered field must change
 * both sides together.
 */
package com.ralvalor.linguistica.member.data.json

import android.os.Parcel
import android.os.Parcelable

class RoomUserJson(
    val profile: RoomProfileJson,
    val conditions: ConditionsJson?,
    val groups: GroupsJson?,
    val muted: Boolean?
) : BaseJson(), Parcelable {

    class ConditionsJson(
        val termsViewed: Boolean,
        val profileOriginViewed: Boolean,
        val welcomeHide: Boolean
    ) : BaseJson(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Booleans go in as ints 1 or 0; createFromParcel turns any nonzero value back into
            // true.
            parcel.writeInt(if (termsViewed) 1 else 0)
            parcel.writeInt(if (profileOriginViewed) 1 else 0)
            parcel.writeInt(if (welcomeHide) 1 else 0)
        }

        class Creator : Parcelable.Creator<ConditionsJson> {
            override fun createFromParcel(parcel: Parcel) = ConditionsJson(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ConditionsJson?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConditionsJson> = Creator()
        }
    }

    class GroupsJson(
        val l360: Boolean
    ) : BaseJson(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (l360) 1 else 0)
        }

        class Creator : Parcelable.Creator<GroupsJson> {
            /**
             * Reads exactly one int, matching the single writeInt in writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = GroupsJson(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<GroupsJson?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GroupsJson> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested profile writes straight into the same parcel with no presence marker, because
        // profile is non-nullable and is always read first.
        profile.writeToParcel(parcel, flags)
        conditions.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        groups.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // A nullable Boolean takes up to two ints: a presence marker, then 1 or 0. For example,
        // muted=false writes 1,0, while null writes just 0.
        muted.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    class Creator : Parcelable.Creator<RoomUserJson> {
        /**
         * Each hasValue check consumes the marker before the payload. Reading a payload when the
         * marker was 0 would shift every later field out of place.
         */
        override fun createFromParcel(parcel: Parcel) = RoomUserJson(
            RoomProfileJson.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { hasValue ->
                if (hasValue == 0) null else ConditionsJson.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt().let { hasValue ->
                if (hasValue == 0) null else GroupsJson.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt().let { hasValue ->
                if (hasValue == 0) null else (parcel.readInt() != 0)
            }
        )

        override fun newArray(size: Int): Array<RoomUserJson?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserJson> = Creator()
    }
}
