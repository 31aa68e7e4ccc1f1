/*
 * Identifies a segment by program, type and numeric id, and passes between Android components as a
 * Parcelable. writeToParcel writes the program name, the type name and then the id, and the Parcel
 * constructor reads them back in that same order, so the two must be changed together. sharedKey
 * folds the news variants of episodes onto base types, so (program, EpisodeNews, 7) yields the
 * program's string followed by "_News_7".
 */
package com.ralvalor.linguistica.member.data

import android.os.Parcel
import android.os.Parcelable
import com.ralvalor.linguistica.member.services.Program

data class SegmentId(val program: Program, val type: SegmentType, val id: Int) : Parcelable {
    /**
     * A null string from the parcel makes the !! operator throw NullPointerException, and a name
     * with no matching constant makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        Program.valueOf(parcel.readString()!!),
        SegmentType.valueOf(parcel.readString()!!),
        parcel.readInt()
    )

    val sharedKey: String
        get() = program.toString() + "_" + sharedType + "_" + id

    /**
     * True for nine types. Series kinds and the plain News, Advanced and Beginner types give
     * false.
     */
    val isEpisode: Boolean
        get() = when (type) {
            SegmentType.Episode,
            SegmentType.EpisodeIntro,
            SegmentType.EpisodeNews,
            SegmentType.EpisodeClose,
            SegmentType.AdvEpisode,
            SegmentType.AdvEpisodeNews,
            SegmentType.AdvEpisodeClose,
            SegmentType.BegEpisode,
            SegmentType.BegEpisodeNews -> true
            else -> false
        }

    /**
     * Only the three news variants are remapped. EpisodeIntro, EpisodeClose and the other types
     * keep their own type in the key.
     */
    private val sharedType: SegmentType
        get() = when (type) {
            SegmentType.EpisodeNews -> SegmentType.News
            SegmentType.AdvEpisodeNews -> SegmentType.Advanced
            SegmentType.BegEpisodeNews -> SegmentType.Beginner
            else -> type
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(program.name)
        parcel.writeString(type.name)
        parcel.writeInt(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SegmentId> {
        override fun createFromParcel(parcel: Parcel) = SegmentId(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SegmentId>(size)
    }
}
