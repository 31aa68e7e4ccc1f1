/*
 * RoomJson holds one room's schedule, settings, host and live status, and works out from them
 * whether the current user may enter as a speaker or a listener. showEnter combines live,
 * showEnterSpeaker and showEnterListener, and the last two both read availableSpeakerSlots or the
 * booking and fullness flags. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them. A nullable level or host is preceded by a 0/1 flag, and each speaker
 * list is preceded by its size, so any change to one side must be mirrored in the other.
 */
package com.ralvalor.linguistica.member.data.json

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomLevel
import com.ralvalor.linguistica.member.data.RoomState
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.ExcludeFromSerialization
import java.util.Date

data class RoomJson(
    val type: RoomType,
    val datetime: Date,
    val category: String? = null,
    val instructions: String? = null,
    val title: String,
    val description: String,
    val level: RoomLevel? = null,
    val subLevel: String? = null,
    val durationMinutes: Int,
    val maxSpeakers: Int,
    val allowListeners: Boolean = false,
    @SerializedName("language")
    @ExcludeFromSerialization
    val program: Program,

    @ExcludeFromSerialization
    val id: Int,
    @ExcludeFromSerialization
    val host: RoomUserJson? = null,


    @ExcludeFromSerialization
    val myRoom: Boolean = false,
    @ExcludeFromSerialization
    val booked: Boolean = false,
    @ExcludeFromSerialization
    val bookingFull: Boolean = false,
    @ExcludeFromSerialization
    val liveRoomFull: Boolean = false,
    @ExcludeFromSerialization
    val listenersFull: Boolean = false,
    @ExcludeFromSerialization
    val speakersBooked: List<RoomUserJson> = emptyList(),
    @ExcludeFromSerialization
    val speakersLive: List<RoomUserJson> = emptyList(),
    @ExcludeFromSerialization
    val state: RoomState = RoomState.Created,
    @ExcludeFromSerialization
    val isActive: Boolean = false,
) : BaseJson(), Parcelable {
    /**
     * Countdown and Closed count as live along with Started and GraceOver, while Created and
     * Finished do not.
     */
    val live: Boolean
        get() = state in arrayOf(RoomState.Started, RoomState.GraceOver, RoomState.Closed, RoomState.Countdown)

    val formatDescription: String
        get() = if (type == RoomType.Workshop) "w/${host?.profile?.displayName} — $description" else description

    /**
     * Gives the milliseconds until the scheduled end, and the value is negative once that end has
     * passed. For example, with durationMinutes 30, the end is datetime plus 1,800,000 ms.
     */
    val timeLeft: Long
        get() = datetime.time + durationMinutes * 60 * 1000 - System.currentTimeMillis()

    /**
     * Returns false whenever the room is not live or is full. Otherwise a booked user may still
     * enter even when no slot is free.
     */
    val showEnterSpeaker: Boolean
        get() = if (!live || liveRoomFull) false else availableSpeakerSlots || booked

    val availableSpeakerSlots: Boolean
        get() = when (state) {
            RoomState.Started -> {
                // Gives the places left after bookings. For example, with maxSpeakers 4 and 2
                // booked, futureFull is 2.
                val futureFull = maxSpeakers - speakersBooked.size
                // Counts live speakers who did not book, which depends on RoomUserJson equality.
                // If 1 unbooked speaker is live, 2 > 1 and a slot is open.
                val currentFull = speakersLive.subtract(speakersBooked.toSet()).size
                futureFull > currentFull
            }

            // After the grace period, bookings no longer hold places, so only the live count is
            // compared.
            RoomState.GraceOver -> speakersLive.size < maxSpeakers
            else -> false

        }

    /**
     * Also needs isActive, so an inactive room never shows entry even when live and open.
     */
    fun showEnter(l360Profile: Boolean): Boolean =
        live && (showEnterSpeaker || showEnterListener(l360Profile)) && isActive

    fun showEnterListener(l360Profile: Boolean): Boolean {
        // Because && binds before ||, this is allowListeners, or a Workshop when l360Profile is
        // true.
        val openToListeners = this.allowListeners || this.type == RoomType.Workshop && l360Profile
        if (!live || liveRoomFull || listenersFull) return false
        return when (state) {
            // While Started, a booked user is only offered speaker entry, not listener entry.
            RoomState.Started -> openToListeners && !booked
            // In GraceOver, a booked user may listen once speaker entry is no longer shown.
            RoomState.GraceOver -> openToListeners && (!booked || !showEnterSpeaker)
            else -> false
        }
    }

    /**
     * Started, GraceOver and Created all fall through to the waiting label.
     */
    fun stateLabel(context: Context): String {
        return when (state) {
            RoomState.Finished -> context.getString(R.string.room_finished)
            RoomState.Closed, RoomState.Countdown -> context.getString(R.string.room_closed)
            else -> context.getString(R.string.room_waiting)
        }
    }

    /**
     * Field order here must match writeToParcel, and enums are rebuilt from their names with
     * valueOf.
     */
    constructor(parcel: Parcel) : this(
        RoomType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else RoomLevel.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        Program.valueOf(parcel.readString()!!),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else RoomUserJson.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        mutableListOf<RoomUserJson>().apply {
            // Reads the size first, then that many RoomUserJson entries, matching the
            // size-prefixed write.
            val itemCounts = parcel.readInt()
            val list = this
            for (i in 0 until itemCounts) {
                list += RoomUserJson.CREATOR.createFromParcel(parcel)
            }
        },
        mutableListOf<RoomUserJson>().apply {
            val itemCounts = parcel.readInt()
            val list = this
            for (i in 0 until itemCounts) {
                list += RoomUserJson.CREATOR.createFromParcel(parcel)
            }
        },
        RoomState.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeSerializable(datetime)
        parcel.writeString(category)
        parcel.writeString(instructions)
        parcel.writeString(title)
        parcel.writeString(description)
        // A 0/1 flag comes first so the reader knows whether a level name follows.
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(level.name)
        }
        parcel.writeString(subLevel)
        parcel.writeInt(durationMinutes)
        parcel.writeInt(maxSpeakers)
        parcel.writeInt(if (allowListeners) 1 else 0)
        parcel.writeString(program.name)
        parcel.writeInt(id)
        // The host is written inline after a presence flag rather than as a separate Parcelable.
        if (host == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            host.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (myRoom) 1 else 0)
        parcel.writeInt(if (booked) 1 else 0)
        parcel.writeInt(if (bookingFull) 1 else 0)
        parcel.writeInt(if (liveRoomFull) 1 else 0)
        parcel.writeInt(if (listenersFull) 1 else 0)
        // The size is written before the entries so the reader knows how many to read.
        parcel.writeInt(speakersBooked.size)
        for (speaker in speakersBooked) {
            speaker.writeToParcel(parcel, flags)
        }
        parcel.writeInt(speakersLive.size)
        for (speaker in speakersLive) {
            speaker.writeToParcel(parcel, flags)
        }
        parcel.writeString(state.name)
        parcel.writeInt(if (isActive) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR, and the named companion object provides it.
     */
    companion object CREATOR : Parcelable.Creator<RoomJson> {
        override fun createFromParcel(parcel: Parcel): RoomJson {
            return RoomJson(parcel)
        }

        override fun newArray(size: Int): Array<RoomJson?> {
            return arrayOfNulls(size)
        }
    }
}
