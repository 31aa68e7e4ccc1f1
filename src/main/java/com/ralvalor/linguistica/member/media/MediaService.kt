/*
 * Plays program segments through an ExoPlayer that a MediaSessionConnector binds to a
 * MediaSessionCompat, and serves that session to media browsers. A controller on the same session
 * feeds each playback-state and metadata change into updateState. updateState chains to the next
 * segment when playback stops, re-prepares after errors while online, preloads neighbouring strip
 * segments, and moves the service into and out of the foreground with a throttled notification.
 * Strip segments are loaded through segmentRepo before they play, and loadingState picks a loading
 * or error notification in the meantime. Custom session commands cycle the playback speed and set
 * whether the notification is ongoing.
 */
package com.ralvalor.linguistica.member.media

import android.Manifest
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.ralvalor.linguistica.member.MainActivity
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.extensions.getMediaTag
import com.ralvalor.linguistica.member.extensions.resolveAsBitmap
import com.ralvalor.linguistica.member.extensions.toUri
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.SegmentRepo
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.services.sharedPrefs
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Command names and the extras key shared with session clients; the speed command also replies
 * with its label under COMMAND_ARG.
 */
const val COMMAND_ONGOING = "setOngoing"
const val COMMAND_PLAYBACK_SPEED = "playbackSpeed"

const val COMMAND_ARG = "arg"

const val DEFAULT_AUDIO_RATE = 1.0F

/**
 * Session event that MediaConnector listens for to receive the segment being loaded.
 */
const val EVENT_SEGMENT_BUNDLE = "event_segment_bundle_update"

private const val MEDIA_ROOT_ID = "media_root_id"
/**
 * Both startForeground and notify use this id, so each update replaces the foreground
 * notification.
 */
private const val NOTIFICATION_ID = 43551
private const val AGENT = "Acme-Android-Media-Service"
private const val LOG_TAG = "MediaService"

/**
 * Returns a function that calls [destinationFunction] at most once per [intervalMs],
 * always with the latest argument it received.
 */
fun <T> throttle(
    intervalMs: Long = 100L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    // The returned lambda launches a job only when none exists or the last one has completed;
    // calls made during the delay just replace latestParam. Example with 100 ms: calls at 0, 40
    // and 90 ms give one call near 100 ms, with the 90 ms argument.
    var throttleJob: Job? = null
    var latestParam: T? = null

    return { param: T ->
        latestParam = param
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                @Suppress("UNCHECKED_CAST")
                destinationFunction(latestParam as T)
            }
        }
    }
}

/**
 * Copy of this metadata with the entries set in block added or replaced.
 */
fun MediaMetadataCompat.builder(block: MediaMetadataCompat.Builder.() -> Unit): MediaMetadataCompat =
    MediaMetadataCompat.Builder(this).apply(block).build()

@AndroidEntryPoint
class MediaService : Hilt_MediaService(), LifecycleOwner {
    // Its pre-super methods in onCreate, onBind and onDestroy must run before the super calls, so
    // that lifecycle events, lifecycleScope and the network observer follow the service.
    private val dispatcher = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle = dispatcher.lifecycle

    // Coalesces notification updates to at most one per 150 ms, using the newest request.
    private val throttledUpdateForeground = throttle(150, lifecycleScope, ::updateForeground)

    // Set once startForeground runs; updateForeground ignores requests until then and clears the
    // flag after stopping the foreground.
    private var isForegroundService = false
    private var isPlaying = false
    // Set by COMMAND_ONGOING; makes the notification ongoing and hides its cancel button.
    private var isOngoing = false

    // LOADING while a strip segment is being fetched and ERROR if the fetch failed; a successful
    // load or the preparer's callback sets it back to READY.
    private var loadingState = LoadingState.READY

    @Inject
    lateinit var playlistCache: PlaylistCache

    @Inject
    lateinit var segmentRepo: SegmentRepo

    @Inject
    lateinit var networkService: NetworkService

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var sessionConnector: MediaSessionConnector
    private lateinit var mediaController: MediaControllerCompat
    private lateinit var notificationBuilder: NotificationBuilder
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver

    // Becomes true once both neighbours of the current item are handled; playSegment resets it for
    // each new item.
    private var isPreloaded: Boolean? = false

    // Null when the player holds no MediaTag.
    internal val currentItem: QueueCursor?
        get() = exoPlayer.getMediaTag()?.queueCursor

    // Order matters: the connector needs the player, session and controller, and the noisy
    // receiver needs the controller.
    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        exoPlayer = initPlayer()
        mediaSession = initSession()
        mediaController = initController()
        sessionConnector = initConnector()
        registerCommandSpeeds()
        registerCommandOngoing()
        notificationBuilder = NotificationBuilder(this)
        notificationManager = NotificationManagerCompat.from(this)
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaController)
        initObservers()
    }

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    // Returning true asks the system to call onRebind on later binds.
    override fun onUnbind(intent: Intent?): Boolean {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        return true
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
        mediaSession.let { it.isActive = false;it.release() }
        exoPlayer.release()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    // Every caller gets the same root and so the session token; onLoadChildren detaches its result
    // without sending any children.
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot(MEDIA_ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()
    }

    internal fun prevSegment() {
        currentItem?.let { if (it.hasPrev()) loadSegment(it::prev) }
    }

    // updateState passes autoPlay as true after a segment stops, so the next segment plays even
    // though the player is idle.
    internal fun nextSegment(autoPlay: Boolean = false) {
        currentItem?.let { if (it.hasNext()) loadSegment(it::next, autoPlay) }
    }

    private fun initPlayer(): ExoPlayer {
        // Passing true lets ExoPlayer manage audio focus.
        return ExoPlayer.Builder(baseContext).build().apply {
            setAudioAttributes(com.google.android.exoplayer2.audio.AudioAttributes.Builder().apply {
                setUsage(C.USAGE_MEDIA)
                setContentType(C.CONTENT_TYPE_SPEECH)
            }.build(), true)
        }
    }

    private fun initSession(): MediaSessionCompat {
        return MediaSessionCompat(baseContext, "MediaService").apply {
            setPlaybackState(PlaybackStateCompat.Builder().apply {
                setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE)
            }.build())
            // FLAG_IMMUTABLE exists only from API 23; older versions pass FLAG_UPDATE_CURRENT
            // alone.
            setSessionActivity(PendingIntent.getActivity(this@MediaService, 0,
                Intent(this@MediaService, MainActivity::class.java), run {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) FLAG_IMMUTABLE
                    else 0) or FLAG_UPDATE_CURRENT
                }))

            // Within apply, sessionToken is the new session's token and setSessionToken is the
            // service's method, which publishes the token to browsers such as MediaConnector.
            setSessionToken(sessionToken)
            isActive = true
        }
    }

    private fun initController(): MediaControllerCompat {
        return MediaControllerCompat(this@MediaService, mediaSession).apply {
            registerCallback(controllerCallback)
        }
    }

    private fun initConnector(): MediaSessionConnector {
        return MediaSessionConnector(mediaSession).apply {
            setPlayer(exoPlayer)

            val userAgent = Util.getUserAgent(baseContext, AGENT)
            val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            val dataSourceFactory = DefaultDataSource.Factory(baseContext, httpDataSourceFactory)

            setPlaybackPreparer(PlaybackPreparer(this@MediaService, exoPlayer, segmentRepo, playlistCache, { loadingState = LoadingState.READY }))
            setQueueNavigator(QueueNavigator(mediaSession, this@MediaService))

            val metadataProvider = MediaSessionConnector.DefaultMediaMetadataProvider(mediaController, null)
            // Overlays the default metadata with the tag subtitle as artist, the program icon as
            // album art and the playlist index as track number. With no tag, the loading text
            // becomes the title and the artist becomes a single space; these are set last, so they
            // win.
            setMediaMetadataProvider { player ->
                val tag = player.getMediaTag()
                val strip = tag?.metadata
                metadataProvider.getMetadata(player).builder {
                    putString(METADATA_KEY_ARTIST, strip?.subtitle?.toString())

                    player.getMediaTag()?.queueCursor?.let {
                        putBitmap(METADATA_KEY_ALBUM_ART, it.segment.program.icon.toUri(applicationContext).resolveAsBitmap(applicationContext))

                        if (it is PlaylistCursor) putLong(METADATA_KEY_TRACK_NUMBER, it.index.toLong())
                    }

                    if (player.getMediaTag() == null) {
                        val value = getString(R.string.text_loading)
                        putString(METADATA_KEY_TITLE, value)
                        putString(METADATA_KEY_ARTIST, " ")
                    }
                }
            }
        }
    }

    private fun initObservers() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // Coming back online while the player is in error re-prepares it; roaming stops playback
        // unless the roaming-audio preference, off by default, is set.
        networkService.networkState.observe(this) {
            if (it.isOnline() && mediaController.playbackState?.state == PlaybackStateCompat.STATE_ERROR)
                exoPlayer.prepare()
            if (it.isRoaming() && !prefs.getBoolean(getString(R.string.pref_roaming_audio), false))
                exoPlayer.stop()
        }
    }

    private fun registerCommandSpeeds() {
        // Returns false for other commands or when no segment is loaded, so MediaSessionConnector
        // offers the command to the next receiver.
        sessionConnector.registerCustomCommandReceiver { player, command, extras, cb ->
            val segment = currentItem?.segment
            if (command == COMMAND_PLAYBACK_SPEED && segment != null) {
                var playbackRate = player.playbackParameters.speed
                val speeds = segment.speeds

                // Switches to the next available speed and keeps it per program
                if (extras?.getBoolean(COMMAND_ARG, false) == true) {
                    // Cycles through the segment's speeds. Example: with rates 1.0, 1.25, 1.5 and
                    // the player at 1.5, the index is 2 and (2 + 1) % 3 = 0, giving 1.0; a rate
                    // not in the list gives -1 and so the first entry.
                    val playbackIndex = speeds.indexOfFirst { it.audioRate == playbackRate }
                    playbackRate = speeds[(playbackIndex + 1) % speeds.size].audioRate

                    exoPlayer.playbackParameters = PlaybackParameters(playbackRate)
                    // Stored per program; a rate of 1.0 is stored by removing the entry.
                    applicationContext.sharedPrefs(segment.program).edit {
                        if (playbackRate == 1f) remove("pref_audio_rate")
                        else putFloat("pref_audio_rate", playbackRate)
                    }
                }

                // Without the flag this only reports the current rate: the matching label, or else
                // the raw rate such as 1.75x, sent back with result code 0.
                val displayRate = speeds.firstOrNull { it.audioRate == playbackRate }?.displayRate ?: "${playbackRate}x"
                cb?.send(0, Bundle().apply { putString(COMMAND_ARG, displayRate) })
                true
            } else false
        }
    }

    private fun registerCommandOngoing() {
        sessionConnector.registerCustomCommandReceiver { _, command, extras, cb ->
            when (command) {
                COMMAND_ONGOING -> {
                    // Missing extras mean false; updateState then rebuilds the notification with
                    // the new flag.
                    isOngoing = extras?.getBoolean(COMMAND_ARG) ?: false
                    updateState(mediaController.playbackState)
                    true
                }
                else -> false
            }
        }
    }

    private fun loadSegment(loadFn: () -> SegmentBundle?, autoPlay: Boolean = false) {
        // If the cursor yields no segment, the current state is applied again instead.
        loadFn()?.let { loadSegment(it, autoPlay) } ?: updateState(mediaController.playbackState)
    }

    private fun loadSegment(segment: SegmentBundle, autoPlay: Boolean) {
        // Clients receive the bundle before any fetch or playback starts.
        mediaSession.sendSessionEvent(EVENT_SEGMENT_BUNDLE, segment.getBundle())

        if (segment is SegmentBundle.Strip) {
            loadingState = LoadingState.LOADING
            // Playback starts only after the load flow completes, whatever its outcome.
            launch {
                segment.load(segmentRepo).collect {
                    if (it is Resource.Result) loadingState = LoadingState.READY
                    else if (it is Resource.Error) loadingState = LoadingState.ERROR
                }
                playSegment(segment, autoPlay)
            }
        } else playSegment(segment, autoPlay)
    }

    private fun playSegment(segment: SegmentBundle, autoPlay: Boolean) {
        // Makes the next update preload the new item's neighbours.
        isPreloaded = false

        // If the player is not playing and autoPlay is false, the segment is only prepared;
        // otherwise it plays.
        mediaController.transportControls.stop()
        if (!exoPlayer.isPlaying && !autoPlay)
            mediaController.transportControls.prepareFromMediaId(segment.url, segment.getExtras())
        else
            mediaController.transportControls.playFromMediaId(segment.url, segment.getExtras())
    }

    private fun updateState(state: PlaybackStateCompat) {
        // A stop while no strip is loading advances with autoPlay, and an error while online
        // re-prepares the player; both cases skip the notification work.
        if (state.state == PlaybackStateCompat.STATE_STOPPED && loadingState != LoadingState.LOADING) {
            nextSegment(true); return
        } else if (state.state == PlaybackStateCompat.STATE_ERROR && networkService.isOnline) {
            exoPlayer.prepare(); return
        }

        // Repeats on each online update until isPreloaded is true.
        if (isPreloaded == false && networkService.isOnline) {
            handlePreload()
        }

        // While buffering the previous playing flag is kept
        isPlaying = if (state.state == PlaybackStateCompat.STATE_BUFFERING) isPlaying
            else state.state == PlaybackStateCompat.STATE_PLAYING

        // State 0 is STATE_NONE; no metadata or no state means no notification.
        val notification = if (mediaController.metadata == null || state.state == 0) null
            else notificationBuilder.build(mediaSession.sessionToken, isOngoing,
                if (isPlaying) NotificationState.PLAYING else NotificationState.STOPPED)

        notification?.let {
            throttledUpdateForeground(UpdateForeground(it))
        }

        // Playing or buffering: listen for noisy audio and, if a notification exists while the
        // service is not yet in the foreground, start it as a started foreground service. API 29
        // and later also declare the media playback type.
        if (state.state == PlaybackStateCompat.STATE_PLAYING ||
            state.state == PlaybackStateCompat.STATE_BUFFERING) {
            becomingNoisyReceiver.register()

            if (notification != null && !isForegroundService) {
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this@MediaService.javaClass))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(NOTIFICATION_ID, notification,
                    FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                else startForeground(NOTIFICATION_ID, notification)
                isForegroundService = true
            }

        } else if (loadingState == LoadingState.READY) {
            // Idle and not loading: stop listening for noisy audio and pass the notification,
            // possibly null, with the true flag; STATE_NONE also stops the service.
            becomingNoisyReceiver.unregister()
            throttledUpdateForeground(UpdateForeground(notification, true))
            if (state.state == PlaybackStateCompat.STATE_NONE) stopSelf()
        } else if (loadingState != LoadingState.READY) {
            // A loading or error notification replaces the controls while a strip fetch is pending
            // or has failed.
            val state = if (loadingState == LoadingState.LOADING) NotificationState.LOADING else NotificationState.ERROR
            val loadingNotification = notificationBuilder.build(mediaSession.sessionToken, isOngoing, state)
            throttledUpdateForeground(UpdateForeground(loadingNotification))
        }
    }

    // Sees only the newest throttled request. Without notification permission it returns before
    // any foreground change. When stopping, a null notification is removed along with foreground
    // status; otherwise the notification is detached and stays shown.
    private fun updateForeground(arg: UpdateForeground) {
        if (!isForegroundService) return

        if (arg.notification != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(NOTIFICATION_ID, arg.notification)
            } else {
                return
            }
        }
        if (arg.stopForeground) {
            if (arg.notification == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_REMOVE)
                else @Suppress("DEPRECATION") stopForeground(true)
            } else if (isForegroundService) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_DETACH)
                else @Suppress("DEPRECATION") stopForeground(false)
            }
        } else return
        // Reached only after stopForeground, so the next playing state promotes the service again.
        isForegroundService = false
    }

    private fun handlePreload() {
        val cursor = currentItem ?: return

        val isPreloadedPrev = handlePreload(cursor.hasPrev(), cursor.prev())
        val isPreloadedNext = handlePreload(cursor.hasNext(), cursor.next())

        // True only if neither neighbour started a strip load. For example, no previous segment
        // and a next strip give true && false = false, so the next update tries again.
        isPreloaded = isPreloadedPrev && isPreloadedNext
    }

    private fun handlePreload(has: Boolean, segment: SegmentBundle?): Boolean {
        // A missing neighbour or a non-strip one counts as done. A strip starts a background load
        // and returns false, as does a null segment, and a load error resets isPreloaded.
        if (!has) return true

        segment?.let {
            if (it !is SegmentBundle.Strip) return true
            launch {
                it.load(segmentRepo).collect { resource ->
                    if (resource is Resource.Error) isPreloaded = false
                }
            }
        }
        return false
    }

    // A metadata change re-runs updateState with the current state, so the notification shows the
    // new title.
    private val controllerCallback = object: MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { updateState(it) }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mediaController.playbackState?.let { updateState(it) }
        }
    }
}
