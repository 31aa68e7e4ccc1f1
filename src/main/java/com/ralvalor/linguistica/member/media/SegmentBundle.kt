/*
 * A small, serialisable pointer to a segment, which a cursor hands out for previous or next. It
 * round-trips through an Android Bundle: getBundle writes the type tag and url on top of the
 * subtype's extras, and fromBundle reads them back and rebuilds the matching subtype. Playlist
 * extras use the keys PlaybackPreparer reads. A Strip bundle has no playlist keys, so the preparer
 * treats it as a single segment.
 */
package com.ralvalor.linguistica.member.media

import android.os.Build
import android.os.Bundle
import com.ralvalor.linguistica.member.repos.SegmentRepo
import com.ralvalor.linguistica.member.services.Program

sealed class SegmentBundle(
    val url: String,
    protected val program: Program,
    private val type: String
) {
    class Strip(url: String, program: Program) : SegmentBundle(url, program, TYPE) {
        /**
         * A strip is fetched by url from the repository, while a Playlist bundle has no loader of
         * its own.
         */
        suspend fun load(segmentRepo: SegmentRepo) = segmentRepo.fetchSegment(program, url)

        companion object {
            const val TYPE = "Strip"
        }
    }

    class Playlist(
        url: String,
        program: Program,
        val playlistId: Int,
        val playlistItem: Int,
        val offline: Boolean
    ) : SegmentBundle(url, program, TYPE) {
        /**
         * Adds the playlist position on top of the base program extra.
         */
        override fun getExtras() = super.getExtras().apply {
            putInt(PLAYLIST_ID, playlistId)
            putInt(PLAYLIST_ITEM, playlistItem)
            putBoolean(PLAYLIST_OFFLINE, offline)
        }

        companion object {
            const val TYPE = "Playlist"
        }
    }

    fun getBundle(): Bundle {
        // The subtype's extras are written first, then the type and url keys are added to the same
        // bundle.
        val bundle = getExtras()
        bundle.putString(KEY_TYPE, type)
        bundle.putString(KEY_URL, url)
        return bundle
    }

    open fun getExtras() = Bundle().apply {
        putSerializable(MEDIA_PROGRAM, program)
    }

    companion object {
        fun fromBundle(bundle: Bundle): SegmentBundle? {
            val type = bundle.getString(KEY_TYPE)
            val url = bundle.getString(KEY_URL)
            val program = when {
                Build.VERSION.SDK_INT >= 33 -> bundle.getSerializable(MEDIA_PROGRAM, Program::class.java)
                else -> @Suppress("DEPRECATION") (bundle.getSerializable(MEDIA_PROGRAM) as? Program)
            }
            // Any missing key gives null, and so does an unknown type string.
            if (type == null || url == null || program == null) return null
            return when (type) {
                Strip.TYPE -> Strip(url, program)
                Playlist.TYPE -> {
                    // Missing playlist ints read as 0 here, unlike the -1 default in
                    // PlaybackPreparer.
                    val playlistId = bundle.getInt(PLAYLIST_ID)
                    val playlistItem = bundle.getInt(PLAYLIST_ITEM)
                    val offline = bundle.getBoolean(PLAYLIST_OFFLINE)
                    Playlist(url, program, playlistId, playlistItem, offline)
                }
                else -> null
            }
        }
    }
}
