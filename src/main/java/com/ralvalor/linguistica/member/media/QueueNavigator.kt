/*
 * Offers previous and next skipping to the media session. It asks the service's current cursor
 * which neighbours exist and hands each skip back to the service. The displayed description comes
 * from the media tag on the player's item.
 */
package com.ralvalor.linguistica.member.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.ralvalor.linguistica.member.extensions.getMediaTag

class QueueNavigator(
    mediaSession: MediaSessionCompat,
    private val mediaService: MediaService
) : TimelineQueueNavigator(mediaSession) {
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val tag = player.getMediaTag()
        // Without a tag, an empty description is returned rather than null.
        return tag?.metadata ?: MediaDescriptionCompat.Builder().build()
    }

    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        val item = mediaService.currentItem ?: return 0L
        var actions = 0L
        // Each action is a separate single-bit flag, so adding them equals OR-ing them; with no
        // current item there are no skip actions.
        if (item.hasPrev()) actions += PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        if (item.hasNext()) actions += PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        return actions
    }

    override fun onSkipToPrevious(player: Player) {
        mediaService.prevSegment()
    }

    override fun onSkipToNext(player: Player) {
        mediaService.nextSegment()
    }
}
