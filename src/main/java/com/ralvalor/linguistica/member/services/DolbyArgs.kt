/*
 * Bundles a room, uid, voice and listener-only flag so they can travel as a Parcelable. The
 * writeToParcel field order must match the read order in Creator.createFromParcel, since a Parcel
 * is read back sequentially.
 */
package com.ralvalor.linguistica.member.services

import android.os.Parcel
import android.os.Parcelable
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomVoiceJson

data class DolbyArgs(
    val room: RoomJson,
    val uid: String,
    val voice: RoomVoiceJson,
    val listenerOnly: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        room.writeToParcel(dest, flags)
        dest.writeString(uid)
        voice.writeToParcel(dest, flags)
        // The boolean is stored as an int, and any nonzero value reads back as true.
        dest.writeInt(if (listenerOnly) 1 else 0)
    }

    class Creator : Parcelable.Creator<DolbyArgs> {
        override fun createFromParcel(source: Parcel): DolbyArgs {
            return DolbyArgs(
                room = RoomJson.CREATOR.createFromParcel(source),
                uid = source.readString()!!,
                voice = RoomVoiceJson.CREATOR.createFromParcel(source),
                listenerOnly = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DolbyArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DolbyArgs> = Creator()
    }
}
