/*
 * Turns a media-session request to prepare or play by media id into one loaded ExoPlayer item. It
 * reads the program and an optional playlist position from the request extras. It then resolves
 * the segment from the segment repository or from a cached playlist, and builds a cursor for
 * moving to neighbouring segments. It tags the player item with display metadata and that cursor,
 * prefers cached local audio over the remote url, and applies the speed saved in the program's
 * preferences when the segment offers it. onSuccess runs once every lookup has succeeded, before
 * the player is touched.
 */
package com.ralvalor.linguistica.member.media

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.extensions.toUri
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.SegmentRepo
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.services.removeTooltips
import com.ralvalor.linguistica.member.services.sharedPrefs

class PlaybackPreparer(
    private val context: Context,
    private val exoPlayer: ExoPlayer,
    private val segmentRepo: SegmentRepo,
    private val playlistCache: PlaylistCache,
    private val onSuccess: () -> Unit
) : MediaSessionConnector.PlaybackPreparer {
    /**
     * Only the media-id prepare and play actions are advertised, because the other prepare
     * callbacks do nothing.
     */
    override fun getSupportedPrepareActions() =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepare(playWhenReady: Boolean) {}

    override fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) {
        // Both playlist values default to -1, so a request counts as a playlist request only when
        // both keys are present; for example, id 7 without an item index falls back to a single
        // strip segment.
        val playlistId = extras?.getInt(PLAYLIST_ID, -1) ?: -1
        val playlistItem = extras?.getInt(PLAYLIST_ITEM, -1) ?: -1
        val playlist = playlistId != -1 && playlistItem != -1

        // Without extras there is no program to look up, so the request is dropped quietly.
        if (extras == null) return
        val program = when {
            // API 33 added the typed getSerializable; older versions use the deprecated form with
            // a safe cast, so a value of another type gives null and the request is dropped.
            Build.VERSION.SDK_INT >= 33 -> extras.getSerializable(MEDIA_PROGRAM, Program::class.java)
            else -> @Suppress("DEPRECATION") (extras.getSerializable(MEDIA_PROGRAM) as? Program)
        } ?: return
        val segment = when {
            !playlist -> segmentRepo.get(program, mediaId)
            else -> {
                // PLAYLIST_OFFLINE chooses the downloaded copy over the live value; a missing
                // playlist or an item index out of range ends the request.
                val playlistEntry = when(extras.getBoolean(PLAYLIST_OFFLINE)) {
                    true -> playlistCache[program].getDownloaded(playlistId)
                    else -> playlistCache[program].get(playlistId).value
                }

                val item = playlistEntry?.items?.getOrNull(playlistItem) ?: return
                item.segment
            }
        } ?: return

        val cursor = when {
            !playlist -> StripCursor(segment)
            else -> {
                // The same lookup is repeated to get a non-null playlist for the cursor, and the
                // cursor keeps the offline flag so that its neighbours name the same source.
                val offline = extras.getBoolean(PLAYLIST_OFFLINE)
                val playlistEntry = when(offline) {
                    true -> playlistCache[program].getDownloaded(playlistId)
                    else -> playlistCache[program].get(playlistId).value
                } ?: return

                PlaylistCursor(segment, playlistEntry, playlistItem, offline)
            }
        }

        // This runs only after the program, segment and cursor are all resolved; any earlier
        // return skips it and leaves the player untouched.
        onSuccess()

        // Create the media description
        val iconUri = segment.program.icon.toUri(context).toString()
        val title = segment.title?.removeTooltips()?.fromHtml().toString()
        val description = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, segment.audioUrl)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, segment.artist)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUri)
        }.build().description
        // The tag travels with the player item, and QueueNavigator reads its metadata back from
        // the player.
        val tag = MediaTag(description, cursor)

        // A cached local file wins over streaming; when getCached gives null, audioUrl is parsed
        // instead.
        val localUri = context.getCached(segment.localAudio)?.let(Uri::fromFile)
        val uri = localUri ?: Uri.parse(segment.audioUrl)
        val mediaItem = MediaItem.Builder().setUri(uri).setTag(tag).build()
        // Clearing first leaves the player holding exactly this one item.
        exoPlayer.clearMediaItems()
        exoPlayer.addMediaItem(mediaItem)
        exoPlayer.prepare()

        val prefs = context.sharedPrefs(segment.program)
        // The saved rate, which defaults to 1f, must equal one of the segment's speeds exactly.
        // For example, a saved 1.5 with offered 0.75 and 1.0 falls back to defaultSpeed, and if
        // that is null the current player parameters stay.
        val speed = segment.speeds.firstOrNull {
            it.audioRate == prefs.getFloat("pref_audio_rate", 1f)
        } ?: segment.defaultSpeed

        speed?.let { exoPlayer.playbackParameters = PlaybackParameters(it.audioRate) }
        // playWhenReady is set last, after the item is prepared and the speed is applied.
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}

    /**
     * Returning false reports every custom command as unhandled.
     */
    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ) = false
}
