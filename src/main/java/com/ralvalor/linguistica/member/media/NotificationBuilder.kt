/*
 * Builds the media-style player notification from a controller created on the given session token.
 * On Android O and later the channel is created on first use. The prev, play or pause, and next
 * actions are picked from the session's playback-state action bits and all appear in the compact
 * view. Loading and error states get no actions and show a status text instead. The same stop
 * intent serves both the cancel button and dismissal of the notification.
 */
package com.ralvalor.linguistica.member.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.resolveAsBitmap

private const val NOTIFICATION_CHANNEL = "notification_channel_player"

/**
 * Provides APIs to create and update media style notifications that provides a feedback for ongoing
 * audio playback.
 */
class NotificationBuilder(private val context: Context) {

    /**
     * May be null; channel checks then report the channel as missing, and creation is skipped.
     */
    private val notificationManager: NotificationManager? =
        ContextCompat.getSystemService(context, NotificationManager::class.java)

    /**
     * Each action is created once and sends a media button intent for its playback action.
     */
    private val prevAction = NotificationCompat.Action(
        R.drawable.exo_controls_previous,
        context.getString(R.string.player_previous),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    )

    private val playAction = NotificationCompat.Action(
        R.drawable.exo_controls_play,
        context.getString(R.string.player_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    )

    private val pauseAction = NotificationCompat.Action(
        R.drawable.exo_controls_pause,
        context.getString(R.string.player_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    )

    private val nextAction = NotificationCompat.Action(
        R.drawable.exo_controls_next,
        context.getString(R.string.player_next),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
    )

    private val stopPendingIntent =
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

    /**
     * Build the notification with the current [sessionToken] and the given [state]; loading and error
     * states show a status text instead of the media description.
     */
    fun build(
        sessionToken: MediaSessionCompat.Token,
        isOngoing: Boolean,
        state: NotificationState
    ): Notification {
        if (shouldCreateChannel()) {
            createChannel()
        }
        val controller = MediaControllerCompat(context, sessionToken)
        // The session must already have metadata, because its description is read for every state.
        val description = controller.metadata.description
        val playbackState = controller.playbackState

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
        val actions = mutableListOf<NotificationCompat.Action>()

        if (state != NotificationState.LOADING && state != NotificationState.ERROR) {
            // Asserts that a playback state exists for playing and stopped notifications, and
            // smart-casts it for the checks below.
            playbackState!!
            if (playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L) {
                actions += prevAction
            }
            // && binds tighter than ||, so play appears when ACTION_PLAY is set, or when
            // ACTION_PLAY_PAUSE is set and the state is paused. Example: actions with only
            // PLAY_PAUSE show play when paused but nothing when stopped.
            if (state == NotificationState.PLAYING) {
                actions += pauseAction
            } else if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                || playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                && playbackState.state == PlaybackStateCompat.STATE_PAUSED
            ) {
                actions += playAction
            }
            if (playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L) {
                actions += nextAction
            }
        }

        for (action in actions) {
            builder.addAction(action)
        }

        // At most three actions are added, and every index goes to the compact view; prev, pause
        // and next give 0, 1, 2. The cancel button is hidden for ongoing notifications.
        val notificationStyle = MediaStyle()
            .setCancelButtonIntent(stopPendingIntent)
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(*(actions.indices.toList().toIntArray()))
            .setShowCancelButton(!isOngoing)

        // Loading and error states replace the description with a status title and empty text.
        val (title, text) = when (state) {
            NotificationState.LOADING -> context.getString(R.string.text_loading) to ""
            NotificationState.ERROR -> context.getString(R.string.text_player_error) to ""
            else -> description.title to description.subtitle
        }

        // setOnlyAlertOnce keeps repeated rebuilds silent; the delete intent sends stop when the
        // notification is dismissed.
        return builder.setContentIntent(controller.sessionActivity)
            .setContentText(text)
            .setContentTitle(title)
            .setDeleteIntent(stopPendingIntent)
            .setLargeIcon(description.iconUri?.resolveAsBitmap(context))
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_stat_app)
            .setStyle(notificationStyle)
            .setOngoing(isOngoing)
            .setVisibility(VISIBILITY_PUBLIC).build()
    }

    /**
     * Channels exist only from Android O, so earlier versions never create one.
     */
    private fun shouldCreateChannel(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !channelExists()
        } else {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun channelExists() =
        notificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL) != null

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // Low importance, so the channel makes no sound.
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL,
            context.getString(R.string.player_notifications),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = context.getString(R.string.player_notifications)
        }

        notificationManager?.createNotificationChannel(notificationChannel)
    }
}
