/*
 * Tests audio playback in MediaService through a MediaControllerCompat attached to its session
 * token. The controller's playback state, metadata and extras give the state, media id, position
 * and speed, while the tests press and read the segment screen's player views. Each test opens a
 * segment from the Latest News strip and waits until it is prepared and paused before acting.
 * itemNumber() sets an item's audio length on the content server. spend() advances the clock in
 * small steps with real sleeps so the player's thread keeps pace. Notifications are read from the
 * NotificationManager shadow after the notification permission is granted before each test.
 */
package com.ralvalor.linguistica.member

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.ralvalor.linguistica.member.media.MediaService
import com.ralvalor.linguistica.member.services.NetworkState
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.services.sharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

/**
 * Audio playback: a segment's audio from the content stand-in, prepared and played by ExoPlayer in
 * `MediaService` through its session, the segment screen's player and the notification. The device's MP3 decoder is
 * Robolectric's codec (set up by ContentTest: each MPEG audio frame gives its 1152 samples of silence); the audio output is
 * `stubs.robolectric.ShadowPacedAudioTrack`, which plays what it is given at the clock's pace.
 */
class PlaybackTest : ContentTest() {
    /**
     * Lazy, because the service and its session token only exist once the app has started it.
     */
    private val session by lazy { MediaControllerCompat(context, mediaService.sessionToken!!) }
    /**
     * Null until the session has published a playback state.
     */
    private val state get() = session.playbackState?.state
    /**
     * The media id of the current metadata, which the app sets to the segment's url.
     */
    private val mediaId get() = session.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    private val position get() = session.playbackState.position
    /**
     * The speed is read from the connector's speed key in the state's extras; it is null when that
     * key is absent.
     */
    private val speed get() = session.playbackState.extras?.getFloat(MediaSessionConnector.EXTRAS_SPEED)

    @Before
    fun notifications() = shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Home → News → item [item] of the Latest News strip (101…104), after [first]: the segment screen, its audio prepared. */
    private fun openSegment(item: Int = 0, first: () -> Unit = {}) {
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        strip(0, item + 1)
        // [first] runs after the strip has loaded and before the item opens, for example to slow
        // the server down.
        first()
        openStripItem(0, item, R.id.fragment_segment)
        // Media ids count up from 101, so item 1 prepares /app/news/102.
        waitUntil("prepared") { state == STATE_PAUSED && mediaId == "/app/news/${101 + item}" }
    }

    /** Lets [ms] of the clock pass in steps, as on a device, for the player's thread to keep up. */
    private fun spend(ms: Int) = repeat(ms / 20) {
        idle()
        Thread.sleep(10)
    }

    private fun playerViews() = views(view(R.id.player))
    /**
     * Player buttons are found by content description, so their state can be checked through alpha
     * and isShown.
     */
    private fun button(description: Int) = playerViews().first { it.contentDescription == context.getString(description) }
    private fun press(description: Int) {
        button(description).performClick()
        idle()
    }

    /** Drags the player's bar to [ms] and lets go. */
    private fun drag(ms: Int) {
        val bar = view<SeekBar>(R.id.progress_bar)
        // The bar's max is the duration in ms; the wait ensures the target lies inside it.
        waitUntil("bar's length") { bar.max > ms }
        // Acts as a user drag through the bar's listener: start tracking, set the progress, stop
        // tracking, which triggers the seek.
        shadowOf(bar).onSeekBarChangeListener.let { it.onStartTrackingTouch(bar); bar.progress = ms; it.onStopTrackingTouch(bar) }
    }

    /**
     * The player's second text view, read as the speed label; this depends on the order of the
     * player's views.
     */
    private val speedLabel get() = playerViews().filterIsInstance<TextView>()[1]

    private fun notification(): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(NOTIFICATION_ID)

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
    private fun titles(vararg ids: Int) = ids.map { context.getString(it) }
    /**
     * Gives an empty list when the notification has no actions.
     */
    private val Notification.actionTitles get() = actions.orEmpty().map { it.title.toString() }

    @Test
    fun playsAndPauses() {
        // Gives 101 30 s of audio, so the player shows a length of 00:30.
        itemNumber(101, "seconds", 30)
        openSegment()
        assertTrue(content.requests().any { it.startsWith("GET /nsf/files/n101.mp3") })
        assertEquals("La météo de la semaine", session.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        waitUntil("length of the data's 30 s shown") { playerViews().filterIsInstance<TextView>().any { it.text.endsWith("/ 00:30") } }
        press(R.string.player_play)
        waitUntil("playing") { state == STATE_PLAYING && button(R.string.player_pause).isShown }
        // One second of clock, so after the pause the position lies within 1 to 1100 ms.
        spend(1000)
        press(R.string.player_pause)
        waitUntil("paused") { state == STATE_PAUSED && button(R.string.player_play).isShown }
        assertTrue("played to $position", position in 1..1100)
    }

    @Test
    fun skipsToStripNeighboursAndAdvancesWhenStopped() {
        openSegment(1)
        // Full alpha marks an enabled button; item 1 has a neighbour on both sides.
        waitUntil("both neighbours") { button(R.string.player_next).alpha == 1f && button(R.string.player_previous).alpha == 1f }
        press(R.string.player_next)
        // The screen must also move to 103, as its url argument shows.
        waitUntil("next: 103") { mediaId == "/app/news/103" && state == STATE_PAUSED && currentFragment!!.requireArguments().getString("url") == "/app/news/103" }
        press(R.string.player_previous)
        waitUntil("previous: 102") { mediaId == "/app/news/102" && state == STATE_PAUSED }
        // 102's 0.3 s end: the player stops and the service goes on to 103, playing
        press(R.string.player_play)
        waitUntil("103 playing") { mediaId == "/app/news/103" && state == STATE_PLAYING }
        // The screen follows the service's automatic advance.
        waitUntil("screen on 103") { currentFragment!!.requireArguments().getString("url") == "/app/news/103" }
    }

    @Test
    fun skipsThroughPlaylistByIndex() {
        openProgram()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == context.getString(R.string.tab_playlists) }.select()
        val list = { activity.findViewById<RecyclerView>(R.id.recycler_view) }
        waitUntil("playlists") { list()?.findViewHolderForAdapterPosition(0) != null }
        // Opens the first playlist.
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Favourites: News 101, Beginner 201; play all starts at index 0
        waitUntil("playlist") { destination == R.id.fragment_playlist && list()?.adapter?.itemCount == 2 }
        click(R.id.action_play)
        waitUntil("item 0 playing") { state == STATE_PLAYING && mediaId == "/app/news/101" }
        assertTrue(session.metadata.containsKey(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))
        // The track number is the item's zero-based index in the playlist.
        assertEquals(0L, session.metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))
        press(R.string.player_next)
        // Next moves to playlist index 1, and the screen's playlistItemIndex argument follows.
        waitUntil("item 1") { mediaId == "/app/topic/201" && currentFragment!!.requireArguments().getInt("playlistItemIndex") == 1 }
        assertEquals(1L, session.metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))
    }

    @Test
    fun seeksFiveSecondsEitherWayAndByTheBar() {
        // 60 s of audio, so the drag to 42 s falls inside the track.
        itemNumber(101, "seconds", 60)
        openSegment()
        press(R.string.label_forward)
        // Each forward press adds 5000 ms (0 to 5000 to 10000), and rewind takes the position back
        // to 5000.
        waitUntil("+5 s") { position == 5_000L }
        press(R.string.label_forward)
        waitUntil("+10 s") { position == 10_000L }
        press(R.string.label_rewind)
        waitUntil("-5 s") { position == 5_000L }
        drag(42_000)
        waitUntil("bar") { position == 42_000L }
        // The bar's length stays close to the item's 60 000 ms.
        assertTrue(view<SeekBar>(R.id.progress_bar).max in 59_000..61_000)
    }

    @Test
    fun cyclesSpeedsKeptPerProgram() {
        openSegment()
        waitUntil("speed 1x") { speedLabel.text.toString() == "1x" }
        speedLabel.performClick()
        // The first click from 1x gives 0.75x, which the player applies and stores under the
        // program's preferences.
        waitUntil("speed 0.75x") { speedLabel.text.toString() == "0.75x" && speed == 0.75f }
        assertEquals(0.75f, context.sharedPrefs(Program.French).getFloat("pref_audio_rate", 1f))
        // the next segment is prepared at the program's speed (its default would be 1x)
        press(R.string.player_next)
        // The next segment keeps the program's stored speed.
        waitUntil("102 at 0.75x") { mediaId == "/app/news/102" && speed == 0.75f && speedLabel.text.toString() == "0.75x" }
        speedLabel.performClick()
        waitUntil("back to 1x") { speedLabel.text.toString() == "1x" }
        // Going back to 1x removes the key instead of storing 1.
        assertFalse(context.sharedPrefs(Program.French).contains("pref_audio_rate"))
    }

    @Test
    fun notificationInForegroundWithActionsAndLoadingAndErrorForms() {
        // a slow network, and from 101's preparing on the server fails: 102, the next, is not preloaded
        openSegment { content.setDelay(1_500) }
        // From here the server fails every request, so loading 102 later fails.
        content.setMaintenance(true)
        press(R.string.player_play)
        // The playing form carries pause and next actions.
        waitUntil("foreground notification") { notification()?.actionTitles == titles(R.string.player_pause, R.string.player_next) }
        assertEquals(MediaService::class.java.name, shadowOf(context as Application).nextStartedService.component!!.className)
        // While playing, the service runs in the foreground under this notification id.
        assertEquals(NOTIFICATION_ID, shadowOf(mediaService).lastForegroundNotificationId)
        assertEquals("La météo de la semaine", notification()!!.title)
        press(R.string.player_pause)
        waitUntil("paused form") { notification()?.actionTitles == titles(R.string.player_play, R.string.player_next) }
        // Pausing takes the service out of the foreground, while the notification stays with a
        // play action instead.
        assertTrue(shadowOf(mediaService).isForegroundStopped)
        // 101 (0.3 s) ends: 102 loads, then fails
        press(R.string.player_play)
        // When 101 ends, the notification shows the loading title while 102 loads.
        waitUntil("loading form") { notification()?.title == context.getString(R.string.text_loading) }
        // (the app's preloads of 102 go first: each one fails only after the delay)
        waitUntil("error form", 40_000) { notification()?.title == context.getString(R.string.text_player_error) }
    }

    @Test
    fun stopsOnRoamingUnlessAllowed() {
        itemNumber(101, "seconds", 30)
        openSegment()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Roaming audio is allowed first, so the switch to roaming keeps the audio playing.
        prefs.edit { putBoolean(context.getString(R.string.pref_roaming_audio), true) }
        press(R.string.player_play)
        waitUntil("playing") { state == STATE_PLAYING }
        setNetwork(NetworkState.ONLINE_ROAMING)
        idle(500)
        assertEquals(STATE_PLAYING, state)
        prefs.edit { putBoolean(context.getString(R.string.pref_roaming_audio), false) }
        // Switches to Wi-Fi first, so the following change to roaming is a new event, judged with
        // the setting now off.
        setNetwork(NetworkState.ONLINE_WIFI)
        setNetwork(NetworkState.ONLINE_ROAMING)
        // Roaming with the setting off stops the player, leaving no state, and shows the roaming
        // message.
        waitUntil("stopped") { state == STATE_NONE }
        assertTrue(screenTexts().toString(), context.getString(R.string.msg_roaming_audio) in screenTexts())
    }

    @Test
    fun pausesOnBecomingNoisy() {
        itemNumber(101, "seconds", 30)
        openSegment()
        press(R.string.player_play)
        waitUntil("playing") { state == STATE_PLAYING }
        // The broadcast the system sends when audio is about to come out of the speaker, for
        // example when headphones are unplugged.
        context.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitUntil("paused") { state == STATE_PAUSED }
    }

    @Test
    fun resumesWhenTheNetworkReturns() {
        // 120 s of audio, so the drag to 100 s lands beyond what has been buffered.
        itemNumber(101, "seconds", 120)
        openSegment()
        press(R.string.player_play)
        waitUntil("playing") { state == STATE_PLAYING }
        // the network goes: the server can't be reached, and a seek past what is buffered fails to load
        setNetwork(NetworkState.OFFLINE)
        // The port is kept so the restarted server comes up at the address the app already uses.
        val port = content.port()
        content.stop()
        drag(100_000)
        // The 30 s timeout leaves room for the load's retries before the error state.
        waitUntil("error", 30_000) { state == STATE_ERROR }
        // Still in error 2 s later, so nothing recovers while the network stays offline.
        idle(2_000)
        assertEquals(STATE_ERROR, state)
        // it returns: the player is prepared again and plays on from there
        content = ContentServer.start(contentData, port)
        content.grantSubscription(EMAIL, "French", "content", null)
        itemNumber(101, "seconds", 120)
        setNetwork(NetworkState.ONLINE_WIFI)
        // Playback resumes from the dragged 100 s position, not from the start.
        waitUntil("playing again") { state == STATE_PLAYING && position >= 100_000L }
    }

    companion object {
        /**
         * The id under which PlaybackTest reads MediaService's foreground notification from the
         * NotificationManager shadow.
         */
        const val NOTIFICATION_ID = 43551
    }
}
