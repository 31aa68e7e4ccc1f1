/*
 * Drives the live-room screen end to end under Robolectric. Each test first calls servers(), which
 * starts a rooms server from an edited copy of the sample data and points the app and SDK at the
 * servers. The test then enters room 3 through the home screen's Rooms tab. Checks read three
 * sources together: the live fragment's shown views, the rooms server's request log and room view,
 * and participant statuses on the conference server. The shared event recorder `sdk` lets teardown
 * wait for the SDK session to close before the rooms server stops.
 */
package com.ralvalor.linguistica.member

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.CalvofenSDK
import com.calvofen.sdk.Comms
import com.calvofen.sdk.Events
import com.calvofen.sdk.events.error.SdkLogoutErrorEvent
import com.calvofen.sdk.events.sdk.SdkLogoutSuccessEvent
import com.calvofen.sdk.Microphone
import com.calvofen.sdk.RemoteParticipant
import com.calvofen.sdk.utils.CalvofenEnvironmentHolder
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvalor.linguistica.member.services.DolbyService
import com.ralvalor.linguistica.member.services.NOTIFICATION_ID
import com.ralvalor.linguistica.member.ui.components.ProfileHeadView
import com.ralvalor.linguistica.member.ui.home.HomeFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomListAllFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.rooms.RoomsServer
import java.nio.file.Files
import java.nio.file.Path

/**
 * The live room from the app's start: content and rooms stand-ins as in RoomsTest, the conferencing stand-in
 * (one per JVM, shared with the SDK, which keeps one instance per process) giving the room's token through
 * `dolby/token`. Robolectric binds the real DolbyService (`robolectric.bindRealServices`), so an unbind calls no
 * onServiceDisconnected, as on a device. The member enters "Se présenter" (room 3, started, Chloé live).
 */
@Config(qualifiers = "w411dp-h2400dp")
class LiveRoomTest : AppTest() {
    /**
     * Set by servers(). Teardown checks isInitialized before using it, so a test that fails before
     * servers() still tears down.
     */
    private lateinit var rooms: RoomsServer
    /**
     * Collects SDK events that the tests query by type with of<T>(). Teardown unregisters it from
     * the default EventBus.
     */
    private val sdk = Events()
    /**
     * Room 3's conference alias on the conference server, used to look up its participants and its
     * conference id.
     */
    private val alias = "room-french-3"
    /**
     * Throws instead of returning null, so every helper that reads the live view fails with a
     * clear message once the app has left the room.
     */
    private val live: RoomLiveFragment get() = fragment<RoomLiveFragment>() ?: throw AssertionError("Not in the live room")
    /**
     * The signed-in member's uid as the rooms server knows it. Head tags and speakersLive profiles
     * are matched against it.
     */
    private val me: String get() = rooms.member(EMAIL).uid()

    /**
     * Loads the sample data and marks the member's account as having accepted three conditions. It
     * lets [room3] edit room 3, writes the result to a temp file and starts the rooms server on
     * that file. It then sets the system properties for the app and SDK, grants content and room
     * access, and has each token fetch issue a fresh conference access token.
     */
    private fun servers(l360: Boolean = false, room3: (JsonObject) -> Unit = {}) {
        val data = JsonParser.parseString(Files.readString(Path.of("stubs/data/rooms-sample.json"))).asJsonObject
        data.getAsJsonArray("accounts").map { it.asJsonObject }.first { it["email"].asString == EMAIL }
            .add("accepted", JsonParser.parseString("""["termsViewed","profileOriginViewed","welcomeHide"]"""))
        // Runs before the data is written, so edits such as a shorter duration are what the rooms
        // server serves.
        room3(data.getAsJsonArray("rooms").map { it.asJsonObject }.first { it["id"].asInt == 3 })
        val file = Files.createTempFile("rooms", ".json")
        Files.writeString(file, data.toString())
        // Port 0 leaves the choice of port to the server. The chosen address is read back through
        // baseUrl() and the pusher host and port.
        rooms = RoomsServer.start(file, 0)
        System.setProperty("linguistica.rooms", rooms.baseUrl())
        System.setProperty("linguistica.pusher", "${rooms.pusherHost()}:${rooms.pusherPort()}")
        System.setProperty(CalvofenEnvironmentHolder.SERVER_PROPERTY, Comms.server.baseUrl())
        System.setProperty(CalvofenEnvironmentHolder.SOCKET_PROPERTY, Comms.server.socketUrl())
        // Makes Robolectric bind the real service. countdownThenTheRoomFinishes relies on this to
        // reach the service instance.
        System.setProperty("robolectric.bindRealServices", "true")
        content.grantSubscription(EMAIL, "French", "content", "full")
        rooms.grantRooms("tok-member", l360)
        // A new token per request, so each fetch gets one the conference server accepts.
        // refusedTokenShowsTheCallError replaces this source.
        rooms.setTokenSource { Comms.server.issueAccessToken() }
        Microphone.install()
        // Grants every runtime permission the call path asks for, so no permission request
        // interrupts entering the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Leaving the screen closes the SDK session asynchronously; the next test's session waits for that close (the
     * SDK runs its session operations in turn), so it is let finish before Robolectric drops the looper's tasks.
     */
    @After
    fun stopRooms() {
        // Closes the app first; leaving the screen starts the asynchronous session close that the
        // wait below watches for.
        close()
        // Only a test that fetched a conference token opened an SDK session, so only then is there
        // a logout success or error event to wait for.
        if (::rooms.isInitialized && rooms.requests().contains("GET /dolby/token"))
            waitUntil("the SDK session closed") { sdk.of<SdkLogoutSuccessEvent>().isNotEmpty() || sdk.of<SdkLogoutErrorEvent>().isNotEmpty() }
        EventBus.getDefault().unregister(sdk)
        if (::rooms.isInitialized) rooms.stop()
    }

    /**
     * Behaves like waitUntil, but on timeout it adds the rooms request log and room 3's conference
     * participants to the failure message.
     */
    private fun waitFor(what: String, timeoutMs: Long = 20_000, cond: () -> Boolean) = try {
        waitUntil(what, timeoutMs, cond)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; rooms ${rooms.requests()}; comms ${Comms.server.participants(alias)}", e)
    }

    /**
     * True if the live screen shows the string resource [text] among its shown texts.
     */
    private fun shows(text: Int) = shownTexts(live.requireView()).contains(activity.getString(text))
    private fun shown(id: Int) = live.requireView().findViewById<View>(id).isShown
    /**
     * The speaker heads in child order. Every child of the speakers group must be a
     * ProfileHeadView, or the cast throws.
     */
    private fun heads() = live.requireView().findViewById<ViewGroup>(R.id.speakers).let { g -> (0 until g.childCount).map { g.getChildAt(it) as ProfileHeadView } }
    /**
     * Heads are tagged with the member's uid. Returns null while that member's head is not shown.
     */
    private fun head(uid: String) = heads().firstOrNull { it.tag == uid }
    /**
     * Finds the muted badge by its content description and reports whether it is shown. Throws if
     * the head has no such image.
     */
    private fun mutedBadge(h: ProfileHeadView) = views(h).filterIsInstance<ImageView>().first { it.contentDescription == activity.getString(R.string.label_muted) }.isShown
    /**
     * This device's status on the conference server, keyed by the SDK session's participant id.
     * The tests expect ON_AIR while in the call and LEFT after leaving.
     */
    private fun myStatus() = Comms.server.participants(alias)[CalvofenSDK.session().participantId]
    /**
     * The muted flag the rooms server holds for this member among room 3's live speakers. Throws
     * if the member is not a live speaker.
     */
    private fun mutedOnServer() = rooms.roomView(3).getAsJsonArray("speakersLive").map { it.asJsonObject }
        .first { it["profile"].asJsonObject["uid"].asString == me }["muted"].asBoolean

    /** Launches the app signed in, opens Rooms and enters room 3 as speaker or listener. */
    private fun enterRoom(listener: Boolean = false) {
        // Signs in before launching, so the app starts on the home screen rather than the login
        // screen.
        signedIn()
        launch()
        waitFor("home") { fragment<HomeFragment>() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.tab_rooms) }.select()
        // Waits until all three sample rooms are bound as rows, so the search below can find room
        // 3's row by its title.
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        val rv = list(fragment<RoomListAllFragment>()!!)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> shownTexts(r).any { it.contains("Se présenter") } }
            .findViewById<View>(if (listener) R.id.enter_listener else R.id.enter_speaker).performClick()
        // Requires both the navigation destination and an attached RoomLiveFragment before the
        // live helpers are used.
        waitFor("live room") { destination == R.id.fragment_room_live && fragment<RoomLiveFragment>() != null }
    }

    private fun list(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.recycler_view)

    /** Enters as speaker and waits for the call: the mic switch shows (on, as the SDK starts unmuted). */
    private fun enterConnected() {
        enterRoom()
        // Connected means either mic button shows and the connecting label is gone. The assertion
        // below then requires the unmuted form.
        waitFor("connected") { (shown(R.id.mic_mute) || shown(R.id.mic_unmute)) && !shows(R.string.label_connecting) }
        assertTrue("mic on", shown(R.id.mic_mute))
    }

    // ---- tests ----

    /** Connecting, then connected (on air in the conference, mic on) with the own head among the speakers. */
    @Test
    fun speakerEntersConnectingThenConnectedWithOwnHead() {
        servers()
        enterRoom()
        // Read straight after entering, with no wait, so the connecting label must show as soon as
        // the screen opens.
        assertTrue(shows(R.string.label_connecting))
        waitFor("connected") { shown(R.id.mic_mute) && !shows(R.string.label_connecting) }
        // The conference server must also list this participant as on air, not only the screen.
        waitFor("on air") { myStatus() == "ON_AIR" }
        assertTrue(rooms.requests().contains("GET /dolby/token"))
        val own = head(me) ?: throw AssertionError("No own head in ${heads().map { it.tag }}")
        assertTrue(shownTexts(own).contains("Marie Dupont"))
        // The own head starts without the muted badge, matching the SDK's unmuted start.
        assertFalse(mutedBadge(own))
    }

    /** The mic switch mutes the call, shows the own head muted and tells the rooms API (muteSpeaker), then back. */
    @Test
    fun micToggleMutesCallAndTellsTheRoom() {
        servers()
        enterConnected()
        live.requireView().findViewById<View>(R.id.mic_mute).performClick()
        // Waits for both the button swap and the rooms server's muted flag, which arrives through
        // the muteSpeaker call checked below.
        waitFor("muted") { shown(R.id.mic_unmute) && mutedOnServer() }
        assertTrue(CalvofenSDK.conference().isMuted)
        assertTrue(mutedBadge(head(me)!!))
        assertTrue(rooms.requests().contains("POST /rooms/3/muteSpeaker"))

        // The same switch shows as mic_unmute while muted, and a click restores the earlier state
        // on the call, the server and the badge.
        live.requireView().findViewById<View>(R.id.mic_unmute).performClick()
        waitFor("unmuted") { shown(R.id.mic_mute) && !mutedOnServer() }
        assertFalse(CalvofenSDK.conference().isMuted)
        assertFalse(mutedBadge(head(me)!!))
    }

    /** Another member joins the room and its conference: its head appears, and lights up while it speaks. */
    @Test
    fun secondMemberJoiningAndSpeakingShowsInTheHeads() {
        servers()
        enterConnected()
        val david = rooms.member("david@example.com")
        // The second argument false joins as a speaker; listenerCountIsPinged passes true to join
        // a listener.
        david.join(3, false)
        val remote = RemoteParticipant("David Roth", david.uid())
        // Non-null here, because enterConnected has already waited for this device's SDK to join
        // the conference.
        val conference = Comms.server.conferenceId(alias)!!
        // The head appears only once the member is in both the room and its conference.
        remote.join(conference)
        waitFor("David's head") { head(david.uid()) != null }
        // A head is not highlighted until an active-speaker event names its participant.
        assertFalse(head(david.uid())!!.isHighlight)
        // Sends this device's socket an active-speaker event naming only the remote participant,
        // so only that head should light up.
        Comms.server.pushEvent(CalvofenSDK.session().participantId,
            """{"type":"ActiveSpeakerChangeEvent","conferenceId":"$conference","activeSpeakers":["${remote.id}"]}""")
        waitFor("David speaking") { head(david.uid())!!.isHighlight }
        assertFalse(head(me)!!.isHighlight)
        // The remote participant leaves the conference before the test ends.
        remote.leave(conference)
    }

    /** An L360 member sees the listener count, pinged from the rooms API. */
    @Test
    fun listenerCountIsPinged() {
        // l360 = true grants the room access level whose screen shows a listener count.
        servers(l360 = true)
        enterConnected()
        rooms.member("ben@example.com").join(3, true)
        // Formatted with 1, the single listener who just joined.
        waitFor("listener count") { shownTexts(live.requireView()).contains(activity.getString(R.string.room_listener_count, 1)) }
        // The count comes from polling the l360Ping endpoint.
        assertTrue(rooms.requests().contains("GET /rooms/3/l360Ping"))
    }

    /** A listener takes a free speaker seat: leaves the conference as listener, joins the room and conference as speaker. */
    @Test
    fun listenerSwitchesToSpeaker() {
        servers()
        enterRoom(listener = true)
        // A listener gets the join button instead of a mic switch.
        waitFor("connected as listener") { shown(R.id.join_room) }
        assertFalse(shown(R.id.mic_mute) || shown(R.id.mic_unmute))
        // Entering as a listener counts the member once in numListeners.
        assertEquals(1, rooms.roomView(3)["numListeners"].asInt)

        live.requireView().findViewById<View>(R.id.join_room).performClick()
        waitFor("speaker") { shown(R.id.mic_mute) && myStatus() == "ON_AIR" }
        // Exactly two live posts: one on entering as a listener and one on taking the speaker
        // seat.
        assertEquals(listOf("POST /rooms/3/live", "POST /rooms/3/live"), rooms.requests().filter { it == "POST /rooms/3/live" })
        // After the switch the member is no longer counted as a listener, and appears among the
        // live speakers instead.
        assertEquals(0, rooms.roomView(3)["numListeners"].asInt)
        assertTrue(rooms.roomView(3).getAsJsonArray("speakersLive").any { it.asJsonObject["profile"].asJsonObject["uid"].asString == me })
    }

    /** The closing countdown shows the seconds left; at the room's end the member is taken out of it. */
    @Test
    fun countdownThenTheRoomFinishes() {
        servers { it.addProperty("durationMinutes", 6) } // started 2 minutes ago: 3 to 4 minutes left
        enterConnected()
        // Putting room 3 into the Countdown state makes the screen show the seconds left.
        rooms.setState(3, "Countdown")
        // The text before the digit in room_timeout formatted with 0. Countdown lines start with
        // this prefix whatever the number.
        val prefix = activity.getString(R.string.room_timeout, 0).substringBefore("0")
        // Keeps only the digits of the countdown line, so a line carrying 185 gives 185. Returns
        // null while no shown line starts with the prefix.
        fun secondsLeft() = shownTexts(live.requireView()).firstOrNull { it.startsWith(prefix) }?.filter { it.isDigit() }?.toLong()
        waitFor("countdown") { secondsLeft() != null }
        val first = secondsLeft()!!
        // Upper bound 240 s because the room has at most 4 minutes left.
        assertTrue("$first s", first in 11..240)
        idle(10_000)
        // Ten seconds of clock later the count is 9 to 11 lower; for example 200 becomes 189 to
        // 191.
        assertTrue("${secondsLeft()} s", secondsLeft()!! in first - 11..first - 9)

        // The system's start command (Robolectric only records startService): the service's notification of the time left.
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        var service: DolbyService? = null
        // The connection only captures the service instance from its binder. Its disconnect
        // callback stays empty, because unbinding does not call it.
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { service = (binder as DolbyService.DolbyBinder).service }
            override fun onServiceDisconnected(name: ComponentName) {}
        }
        // Flags 0 binds without auto-create, relying on the service that entering the room already
        // started.
        context.bindService(start, connection, 0)
        waitFor("service") { service != null }
        // Runs the recorded start intent by hand, because Robolectric only recorded the start;
        // this posts the notification read below.
        service!!.onStartCommand(start, 0, 1)
        // The binding was needed only to reach the instance, so it is released at once.
        context.unbindService(connection)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(NOTIFICATION_ID)
        assertEquals("Se présenter", notification.extras.getString(Notification.EXTRA_TITLE))
        // Time left as two-digit minutes and seconds, such as 03m 07s, which fits 3 to 4 minutes
        // minus the time already spent.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT)!!.matches(Regex("0[0-3]m [0-5]\\ds")))

        // In the Finished state the app must leave the screen and delete the member's live seat.
        rooms.setState(3, "Finished")
        waitFor("left the finished room") { destination != R.id.fragment_room_live && rooms.requests().contains("DELETE /rooms/3/live") }
    }

    /** Back leaves the room: the call's session is closed, the room left on the API, the service stopped. */
    @Test
    fun leavingStopsTheService() {
        servers()
        enterConnected()
        // Read before leaving, because the session's id is needed afterwards to check the LEFT
        // status.
        val id = CalvofenSDK.session().participantId
        activity.onBackPressedDispatcher.onBackPressed()
        // Leaving moves navigation off the live room and marks this participant LEFT on the
        // conference server.
        waitFor("left the call") { destination != R.id.fragment_room_live && Comms.server.participants(alias)[id] == "LEFT" }
        waitFor("session closed") { sdk.of<SdkLogoutSuccessEvent>().isNotEmpty() }
        waitFor("left the room") { rooms.requests().contains("DELETE /rooms/3/live") }
        // The next stopped service Robolectric recorded must be the call service.
        assertEquals(DolbyService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
        assertFalse(rooms.roomView(3).getAsJsonArray("speakersLive").any { it.asJsonObject["profile"].asJsonObject["uid"].asString == me })
    }

    /** A ringing phone mutes the mic and the sound; back to idle, both come back. */
    @Test
    fun ringingPhoneMutesMicAndSound() {
        servers()
        enterConnected()
        // Broadcasts a phone state change carrying [state] in EXTRA_STATE, as the system does.
        fun phone(state: String) = context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        // Ringing mutes the mic, shows the unmute button and reports the mute to the rooms server;
        // the output is muted as well.
        waitFor("muted while ringing") { shown(R.id.mic_unmute) && mutedOnServer() }
        assertTrue(CalvofenSDK.conference().isMuted)
        assertTrue(CalvofenSDK.conference().isOutputMuted)

        phone(TelephonyManager.EXTRA_STATE_IDLE)
        // Back to idle restores the mic and output, and clears the muted flag on the rooms server.
        waitFor("unmuted after the call") { shown(R.id.mic_mute) && !mutedOnServer() }
        assertFalse(CalvofenSDK.conference().isMuted)
        assertFalse(CalvofenSDK.conference().isOutputMuted)
    }

    /** A token the conferencing stand-in refuses (and refuses again after the refresh) shows the call error. */
    @Test
    fun refusedTokenShowsTheCallError() {
        servers()
        // Every fetch returns the same unusable string, so the retry after a token refresh is
        // refused as well.
        rooms.setTokenSource { "not-a-token" }
        Comms.server.expireAccessTokens() // the SDK keeps the token of an earlier room of this process
        enterRoom()
        // The call error shows, and the connecting label is gone.
        waitFor("call error") { shows(R.string.label_call_error) }
        assertFalse(shows(R.string.label_connecting))
    }
}
