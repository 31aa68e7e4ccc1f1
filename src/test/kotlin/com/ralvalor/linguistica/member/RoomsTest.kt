/*
 * Runs the member app's Rooms feature end to end under Robolectric against a local rooms server
 * that is started fresh for each test. servers() writes a copy of the sample data with the
 * member's accepted conditions, starts the server, points the app at it through system properties
 * and grants the content subscription and rooms access, and it must run before openRooms()
 * launches the app and reaches the Rooms tab. Each test then acts only through tabs, rows and
 * dialogs. It checks both what the screen shows and what the server recorded: its requests, its
 * room and account views, and its socket events. waitFor wraps every asynchronous wait so that a
 * timeout reports the current destination and the requests made. stopRooms closes the app first
 * and then stops the server.
 */
package com.ralvalor.linguistica.member

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.ralvalor.linguistica.member.ui.home.HomeFragment
import com.ralvalor.linguistica.member.ui.landing.LandingProgramsView
import com.ralvalor.linguistica.member.ui.rooms.RoomListAllFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomListMyFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomListWorkshopsFragment
import com.ralvalor.linguistica.member.ui.rooms.RoomsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stubs.content.ContentServer
import stubs.rooms.RoomsServer
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Rooms from the app's start: the stand-in content API (login, subscription with rooms) and the stand-in
 * rooms API with its Pusher socket, the member logged in through the login screen and landing picker.
 */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h2400dp")
class RoomsTest : AppTest() {
    /**
     * Set by servers(); stopRooms checks isInitialized so that a test failing before servers() ran
     * still tears down without a second error.
     */
    private lateinit var rooms: RoomsServer

    /** Starts the rooms stand-in; `accepted` are the member's already accepted rooms conditions. */
    private fun servers(vararg accepted: String) {
        // Sends Android log output to standard output, so the app's logs appear next to a failing
        // test's report.
        org.robolectric.shadows.ShadowLog.stream = System.out
        // The sample is read fresh for every test, and only the in-memory copy is edited, so the
        // shared file never changes.
        val data = JsonParser.parseString(Files.readString(Path.of("stubs/data/rooms-sample.json"))).asJsonObject
        // first throws if the sample has no account with EMAIL, which fails the test before any
        // server starts.
        val member = data.getAsJsonArray("accounts").map { it.asJsonObject }.first { it["email"].asString == EMAIL }
        // Gives the account exactly the listed accepted conditions; with none, every condition
        // dialog must be passed, as in conditionsInOrderThenWelcomeDontShowAgain.
        member.add("accepted", com.google.gson.JsonArray().apply { accepted.forEach { add(it) } })
        // The edited data goes to a new temp file, and the server is started from that file rather
        // than from the sample.
        val file = Files.createTempFile("rooms", ".json")
        Files.writeString(file, data.toString())
        rooms = RoomsServer.start(file, 0)
        // These properties are how the app is pointed at this server and its socket, so they must
        // be set before launch() in openRooms.
        System.setProperty("linguistica.rooms", rooms.baseUrl())
        System.setProperty("linguistica.pusher", "${rooms.pusherHost()}:${rooms.pusherPort()}")
        // The member gets one French subscription on the content server, and the rooms server gets
        // access for the token; the later GET rooms calls are for the French program.
        content.grantSubscription(EMAIL, "French", "content", "full")
        rooms.grantRooms("tok-member")
    }

    /**
     * Closes the app before stopping the server it talks to; the server is stopped only if
     * servers() created it.
     */
    @After
    fun stopRooms() {
        close()
        if (::rooms.isInitialized) rooms.stop()
    }

    /**
     * Behaves like waitUntil, but a timeout's AssertionError is rethrown with the current
     * destination's resource name and every request the rooms server logged, keeping the original
     * error as its cause.
     */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        try {
            waitUntil(what, timeoutMs, cond)
        } catch (e: AssertionError) {
            // runCatching turns a failed resource lookup into null, so building the message can
            // never replace the original timeout; a null destination prints as null.
            throw AssertionError("${e.message}; at ${runCatching { destination?.let { activity.resources.getResourceEntryName(it) } }.getOrNull()}; " +
                "rooms ${rooms.requests()}", e)
        }
    }




    /** Launches the app, logs in through the login screen (one subscription: straight to home), opens the Rooms tab. */
    private fun openRooms(): RoomsFragment {
        // Order matters: signedIn() prepares the login before launch() starts the activity.
        signedIn()
        launch()
        waitFor("home") { fragment<HomeFragment>() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Finds the Rooms tab by its label, not by its index; first throws if no tab carries that
        // text.
        val rooms = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.tab_rooms) }
        rooms.select()
        waitFor("rooms tab") { fragment<RoomsFragment>() != null }
        // Cannot be null here, because the wait above ends only once the fragment exists.
        return fragment<RoomsFragment>()!!
    }

    private fun list(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.recycler_view)
    /**
     * For each laid-out row, returns the first shown text that contains one of TITLES. A row with
     * no known title comes back as all its texts joined with a bar, so an unexpected row still
     * shows in a failed assertion. Only children the RecyclerView has laid out are seen.
     */
    private fun rowTitles(rv: RecyclerView): List<String> = (0 until rv.childCount).map { shownTexts(rv.getChildAt(it)) }
        .map { t -> t.firstOrNull { s -> TITLES.any { s.contains(it) } } ?: t.joinToString("|") }
    /**
     * Returns the first laid-out row whose shown texts contain the title as a substring; it throws
     * when no row does.
     */
    private fun row(rv: RecyclerView, title: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> shownTexts(r).any { it.contains(title) } }

    /**
     * Index 0 is All, 1 is Workshops and 2 is My, as the tests use them. idle(100) gives the child
     * fragment time to attach before the caller looks for it.
     */
    private fun selectRoomsTab(rooms: RoomsFragment, index: Int) {
        val tabs = rooms.requireView().findViewById<TabLayout>(R.id.room_tab_layout)
        tabs.getTabAt(index)!!.select()
        idle(100)
    }

    /**
     * Returns the latest dialog only while it is still showing; a dismissed one gives null, so
     * waits keep polling.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun dialogText(d: Dialog) = shownTexts(d.window!!.decorView)

    /**
     * TITLES holds every room title the tests expect, including the title set by the edit, so
     * rowTitles can pick the title out of a row's other texts.
     */
    companion object {
        val TITLES = listOf("Les vacances d'été", "La politique européenne", "Se présenter", "Le subjonctif", "Les voyelles nasales", "Das Wetter", "Les vacances d'hiver")
    }

    private fun allList() = list(fragment<RoomListAllFragment>()!!)
    private fun bookButton(title: String) = row(allList(), title).findViewById<View>(R.id.book)
    /**
     * When no alert is showing, fails with all of the screen's texts so the report shows what was
     * there instead.
     */
    private fun alert(): AlertDialog = (latestDialog() as? AlertDialog) ?: throw AssertionError("No alert; screen ${screenTexts()}")
    /**
     * Reads the booked speakers' display names from the server's copy of the room, so bookings are
     * checked on the server rather than on screen.
     */
    private fun booked(roomId: Int) = rooms.roomView(roomId).getAsJsonArray("speakersBooked").map { it.asJsonObject["profile"].asJsonObject["displayName"].asString }
    /**
     * Returns the RoomConditionDialog that is showing among RoomsFragment's child fragments, or
     * null when none is showing.
     */
    private fun conditionDialog() = fragment<RoomsFragment>()?.childFragmentManager?.fragments
        ?.filterIsInstance<com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog>()?.firstOrNull { it.dialog?.isShowing == true }
    private fun dialogTexts(d: DialogFragment) = shownTexts(d.dialog!!.window!!.decorView)

    // ---- tests ----

    /** Rooms tab with its All / Workshops / My lists, from GET rooms for the French program. */
    @Test
    fun roomsTabShowsAllWorkshopsAndMyLists() {
        // Tests about other things accept all three conditions up front, so no condition dialog
        // covers the lists.
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        val roomsFragment = openRooms()
        val all = fragment<RoomListAllFragment>()!!
        // Waits until all three rows of the All list are laid out before their order is read.
        waitFor("all list") { list(all).childCount == 3 }
        // GET rooms orders by start: the started room first
        assertEquals(listOf("Se présenter", "Les vacances d'été", "La politique européenne"), rowTitles(list(all)))
        assertTrue(rooms.requests().any { it.startsWith("GET /rooms") })

        selectRoomsTab(roomsFragment, 1)
        // The Workshops fragment may not exist right after the tab switch; the safe call keeps the
        // wait polling until it does.
        waitFor("workshops list") { fragment<RoomListWorkshopsFragment>()?.let { list(it).childCount } == 2 }
        assertEquals(listOf("Les voyelles nasales", "Le subjonctif"), rowTitles(list(fragment<RoomListWorkshopsFragment>()!!)))

        selectRoomsTab(roomsFragment, 2)
        waitFor("my list") { fragment<RoomListMyFragment>() != null }
        // An empty list gives nothing to wait for, so the test idles a while and then asserts that
        // no rows are shown.
        idle(200)
        assertEquals(0, list(fragment<RoomListMyFragment>()!!).childCount)
    }

    /** Book with the confirm dialog and its booked confirmation (the room joins My rooms), unbook again; a full room offers no booking. */
    @Test
    fun bookAndUnbookWithConfirmDialog() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        val roomsFragment = openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        // The full room's book action is removed from the layout (GONE), not just disabled.
        assertEquals(View.GONE, row(allList(), "La politique européenne").findViewById<View>(R.id.book).visibility) // full: 5 of 5

        // The first click only asks for confirmation; the booking is sent after the positive
        // button.
        bookButton("Les vacances d'été").performClick()
        idle()
        // The expected texts are compared as sets after filtering, so other texts in the dialog
        // and their order don't matter.
        assertEquals(listOf(activity.getString(R.string.room_book_room), activity.getString(R.string.room_book_room_text)).toSet(),
            dialogText(alert()).filter { it == activity.getString(R.string.room_book_room) || it == activity.getString(R.string.room_book_room_text) }.toSet())
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The booked confirmation is a second alert, and latestDialog returns it only once it is
        // showing.
        waitFor("booked confirmation") { latestDialog()?.let { d -> dialogText(d).contains(activity.getString(R.string.room_confirm_booked)) } == true }
        assertTrue(booked(1).contains("Marie Dupont"))
        assertTrue(rooms.requests().contains("POST /rooms/1/booking"))
        // Dismisses the booked confirmation before switching tabs.
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        selectRoomsTab(roomsFragment, 2)
        // My rooms gains the booked room without the test doing anything to reload it.
        waitFor("my list") { fragment<RoomListMyFragment>()?.let { list(it).childCount } == 1 }
        assertEquals(listOf("Les vacances d'été"), rowTitles(list(fragment<RoomListMyFragment>()!!)))

        selectRoomsTab(roomsFragment, 0)
        waitFor("all list again") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        // On a booked room the same book button offers to unbook, shown by the unbook text.
        bookButton("Les vacances d'été").performClick()
        idle()
        assertTrue(dialogText(alert()).contains(activity.getString(R.string.room_unbook_room_text)))
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the server's bookings, because the DELETE is sent asynchronously after the
        // click.
        waitFor("unbooked") { !booked(1).contains("Marie Dupont") }
        assertTrue(rooms.requests().contains("DELETE /rooms/1/booking"))
    }

    /** Another member's changes (edit, bookings filling the room) reach the All list through the Pusher stand-in. */
    @Test
    fun otherMembersChangesReachTheListThroughPusher() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        // Changes are made only after the app has subscribed to the French program's private
        // channel, so their events can reach it.
        waitFor("pusher subscribed") { rooms.requests().any { it.contains("subscribe private-French") } }
        // Lets the initial loads settle before counting, so the comparison at the end sees only
        // requests caused by the changes.
        idle(500)
        // This is the baseline count of list loads; the final assertion requires it to be
        // unchanged.
        val gets = rooms.requests().count { it.startsWith("GET /rooms") }
        // Another member edits room 1 through the server and keeps its datetime; maxSpeakers is 5.
        rooms.member("ben@example.com").editRoom(1, """{"type":"Standard","title":"Les vacances d'hiver","description":"Ski ?",
            "level":"Intermediate","durationMinutes":40,"maxSpeakers":5,"allowListeners":true,
            "datetime":"${rooms.roomView(1)["datetime"].asString}"}""")
        waitFor("edited title") { rowTitles(allList()).contains("Les vacances d'hiver") }
        assertEquals(View.VISIBLE, bookButton("Les vacances d'hiver").visibility)
        // Three more bookings on room 1 are expected to reach its five-seat limit, which hides the
        // book button.
        listOf("david@example.com", "emma@example.com", "felix@example.com").forEach { rooms.member(it).book(1) }
        waitFor("room full") { bookButton("Les vacances d'hiver").visibility == View.GONE }
        // The list changed with no new GET /rooms, so the updates came from the socket events and
        // not from a reload.
        assertEquals("no reload: the events did it", gets, rooms.requests().count { it.startsWith("GET /rooms") })
        assertTrue(rooms.events().any { it.startsWith("private-French room-booked") })
    }

    /** Conditions in order: terms, profile origin, then welcome with "don't show again"; each accepted through the API. */
    @Test
    fun conditionsInOrderThenWelcomeDontShowAgain() {
        // welcomeShown is static on RoomsFragment and so lasts across tests in one process;
        // resetting it lets the welcome dialog appear here.
        com.ralvalor.linguistica.member.ui.rooms.RoomsFragment.welcomeShown = false
        // With nothing accepted, the member must pass every condition.
        servers()
        openRooms()
        // Condition texts are matched by their opening words; the texts come with the GET
        // /condition requests checked below.
        waitFor("terms dialog") { conditionDialog()?.let { dialogTexts(it).any { t -> t.startsWith("Rooms are live conversations") } } == true }
        assertTrue(dialogTexts(conditionDialog()!!).contains(activity.getString(R.string.condition_terms)))
        // Done is looked up as a TextView by its label, which also matches a Button because Button
        // extends TextView.
        views(conditionDialog()!!.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text == activity.getString(R.string.action_done) }.performClick()
        // The next dialog is expected only after the server records termsViewed as true.
        waitFor("terms accepted") { rooms.accountView(EMAIL)["conditions"].asJsonObject["termsViewed"].asBoolean }

        waitFor("profile origin dialog") { conditionDialog()?.let { dialogTexts(it).any { t -> t.startsWith("Your name and picture") } } == true }
        views(conditionDialog()!!.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text == activity.getString(R.string.action_done) }.performClick()
        waitFor("profile origin accepted") { rooms.accountView(EMAIL)["conditions"].asJsonObject["profileOriginViewed"].asBoolean }

        waitFor("welcome dialog") { conditionDialog()?.let { dialogTexts(it).any { t -> t.startsWith("Welcome to Rooms!") } } == true }
        val d = conditionDialog()!!
        // The welcome dialog must hold exactly one checkable view, the don't-show-again box;
        // single() fails if it holds none or several.
        views(d.dialog!!.window!!.decorView).filterIsInstance<android.widget.CompoundButton>().single().performClick()
        idle()
        // The box is checked before Done, so the server ends with welcomeHide set.
        views(d.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text == activity.getString(R.string.action_done) }.performClick()
        waitFor("welcome hidden") { rooms.accountView(EMAIL)["conditions"].asJsonObject["welcomeHide"].asBoolean }
        // Each condition was fetched exactly once, and in this order.
        assertEquals(listOf("GET /condition?condition=Terms", "GET /condition?condition=ProfileOrigin", "GET /condition?condition=Welcome"),
            rooms.requests().filter { it.startsWith("GET /condition") })
        waitFor("no more dialogs") { conditionDialog() == null }

        // Rules from the All list
        fragment<RoomListAllFragment>()!!.requireView().findViewById<View>(R.id.rules).performClick()
        // The rules open in a RoomConditionDialog too, from a button on the All list, once all
        // conditions are done.
        waitFor("rules dialog") { conditionDialog()?.let { dialogTexts(it).any { t -> t.startsWith("1. Book a seat") } } == true }
    }

    /**
     * Searches the activity's fragments, as fragments() returns them, for a showing dialog of type
     * T; reified lets filterIsInstance test T at run time.
     */
    private inline fun <reified T : DialogFragment> shown(): T? =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
    /**
     * Only shown views count, so a hidden view with the same label is never clicked; first throws
     * when none matches.
     */
    private fun clickText(root: View, text: String) =
        views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }.performClick()
    /** Clicks the option row's action: the smallest group holding both texts, then its clickable view. */
    private fun clickOption(label: String, action: String) {
        // minBy keeps the group with the fewest descendant views, which is the tightest row
        // holding both texts, not a screen container that also holds them.
        val group = views(activity.window.decorView).filterIsInstance<ViewGroup>().filter { g -> shownTexts(g).let { it.contains(label) && it.contains(action) } }
            .minBy { views(it).size }
        (views(group).firstOrNull { it.hasOnClickListeners() } ?: group).performClick()
        idle()
    }
    /** The jobs stop at the live room's navigation: its voice service (DolbyService) is left unbound here. */
    private fun liveRoomWithoutVoice() = shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
        android.content.ComponentName(context, com.ralvalor.linguistica.member.services.DolbyService::class.java))
    /**
     * Robolectric calls onServiceDisconnected on unbindService (a device doesn't, least of all for a service never
     * connected), which the live room's onDestroy would meet: the test leaves that activity undestroyed.
     */
    private fun leaveLiveRoomRunning() {
        // Must run before any later launch() in the same test, as in
        // joinAsSpeakerAsksMicrophoneThenListener.
        controller = null
    }
    private fun myList() = list(fragment<RoomListMyFragment>()!!)

    /** New room through the edit dialog (the API's checks: no title refused), edit it, remove it: My rooms follows. */
    @Test
    fun createEditAndRemoveOwnRoom() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        val roomsFragment = openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        selectRoomsTab(roomsFragment, 2)
        waitFor("my tab") { fragment<RoomListMyFragment>() != null }
        // New rooms are offered from My rooms, and the edit dialog is found among the activity's
        // fragments through shown().
        fragment<RoomListMyFragment>()!!.requireView().findViewById<View>(R.id.new_room).performClick()
        waitFor("new room dialog") { shown<com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog>() != null }
        var edit = shown<com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog>()!!
        var root = edit.dialog!!.window!!.decorView
        assertTrue(shownTexts(root).contains(activity.getString(R.string.room_new)))
        // Creating with an empty title is refused by the server, and its message appears in an
        // alert.
        clickText(root, activity.getString(R.string.action_create))
        waitFor("refused without title") { latestDialog()?.let { dialogText(it).contains("A room needs a title.") } == true }
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Only shown EditTexts are taken, in view order: the first is used as the title and the
        // second as the description.
        val inputs = views(root).filterIsInstance<android.widget.EditText>().filter { it.isShown }
        inputs[0].setText("On parle cinéma")
        inputs[1].setText("Vos films préférés")
        clickText(root, activity.getString(R.string.action_create))
        waitFor("created confirmation") { latestDialog()?.let { dialogText(it).contains(activity.getString(R.string.room_confirm_created)) } == true }
        // Two POST requests, the refused one and the accepted one, show that the refusal came from
        // the server and not from a check in the dialog.
        val created = rooms.requests().count { it == "POST /rooms" }
        assertEquals(2, created)
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("my list shows it") { rowTitles(myList()).any { it.contains("On parle cinéma") } }
        val id = 7 // the sample's rooms are 1 to 6
        assertEquals("On parle cinéma", rooms.roomView(id)["title"].asString)
        assertEquals(20, rooms.roomView(id)["durationMinutes"].asInt) // the dialog's first duration

        // edit: the list's Edit switch shows the row's edit and remove actions
        clickText(fragment<RoomListMyFragment>()!!.requireView(), activity.getString(R.string.action_edit))
        // A row's edit action is shown only after the list's Edit switch has been turned on.
        waitFor("edit actions") { row(myList(), "On parle cinéma").findViewById<View>(R.id.action_edit).isShown }
        row(myList(), "On parle cinéma").findViewById<View>(R.id.action_edit).performClick()
        waitFor("edit dialog") { shown<com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog>() != null }
        edit = shown<com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog>()!!
        root = edit.dialog!!.window!!.decorView
        assertTrue(shownTexts(root).contains(activity.getString(R.string.room_edit)))
        // The first shown EditText is the title, filled in from the room.
        val title = views(root).filterIsInstance<android.widget.EditText>().first { it.isShown }
        assertEquals("On parle cinéma", title.text.toString())
        title.setText("On parle musique")
        clickText(root, activity.getString(R.string.action_save))
        // Waits on the server's copy of the room rather than on the screen.
        waitFor("edited") { rooms.roomView(id)["title"].asString == "On parle musique" }
        assertTrue(rooms.requests().contains("PUT /rooms/$id"))
        // the dialog closes and the rooms reload: a removal is refused until the reload has ended
        waitFor("my list edited and reloaded") { rowTitles(myList()).any { it.contains("On parle musique") } &&
            shown<com.ralvalor.linguistica.member.ui.rooms.RoomEditDialog>() == null && loaded(fragment<RoomsFragment>()!!.requireView()) }

        // remove
        waitFor("remove action") { row(myList(), "On parle musique").findViewById<View>(R.id.action_remove).isShown }
        // Removal asks for confirmation first, and the positive button below sends it.
        row(myList(), "On parle musique").findViewById<View>(R.id.action_remove).performClick()
        idle()
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Requires both the DELETE request and the emptied list, so the list must have reloaded
        // without the room.
        waitFor("removed") { rooms.requests().contains("DELETE /rooms/$id") && myList().childCount == 0 }
    }

    /** Details of a room show its booked speakers. */
    @Test
    fun detailsShowBookedSpeakers() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        clickText(row(allList(), "Les vacances d'été"), activity.getString(R.string.room_details))
        waitFor("details dialog") { shown<com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialog>() != null }
        val root = shown<com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialog>()!!.dialog!!.window!!.decorView
        // The speakers appear after the dialog opens, so the test waits for them instead of
        // asserting at once.
        waitFor("booked speakers") { shownTexts(root).containsAll(listOf("Ben Carter", "Chloé Martin")) }
        assertTrue(shownTexts(root).contains("Les vacances d'été"))
    }

    /** Add to calendar sends the calendar's insert intent with the room's title, start and end. */
    @Test
    fun addToCalendarSendsInsertIntent() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        val insert = android.content.Intent(android.content.Intent.ACTION_INSERT, android.provider.CalendarContract.Events.CONTENT_URI)
        // Robolectric resolves no activity for an intent unless one is registered; registering one
        // for the insert intent gives the app a handler to start.
        shadowOf(activity.packageManager).addResolveInfoForIntent(insert, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.example.calendar"; name = "Insert" }
        })
        row(allList(), "Les vacances d'été").findViewById<View>(R.id.add_to_calendar).performClick()
        idle()
        // nextStartedActivity is null if nothing was started, and then the next line fails.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_INSERT, started.action)
        assertEquals(android.provider.CalendarContract.Events.CONTENT_URI, started.data)
        val begin = started.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        // The end minus the begin must be the room's 40 minutes: 40 × 60,000 = 2,400,000 ms.
        assertEquals(40 * 60_000L, started.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin)
        assertTrue(started.getStringExtra(android.provider.CalendarContract.Events.TITLE)!!.contains("Les vacances d'été"))
    }

    /** Join a started room as speaker (the microphone permission asked, then POST live) or as listener (not asked), up to the live room. */
    @Test
    fun joinAsSpeakerAsksMicrophoneThenListener() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        // Called before the live room opens, so its voice service cannot be bound there.
        liveRoomWithoutVoice()
        // The other permissions are granted up front, so RECORD_AUDIO must be the only one
        // requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.POST_NOTIFICATIONS)
        openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        row(allList(), "Se présenter").findViewById<View>(R.id.enter_speaker).performClick()
        waitFor("microphone asked") { shadowOf(activity).lastRequestedPermission != null }
        val req = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), req.requestedPermissions.toList())
        // Robolectric shows no permission prompt, so the grant is made in the shadow and the
        // result is delivered to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        waitFor("live room") { destination == R.id.fragment_room_live }
        // Room 3 is the started room, the row entered above.
        assertTrue(rooms.requests().contains("POST /rooms/3/live"))
        assertTrue(rooms.roomView(3).getAsJsonArray("speakersLive").any { it.asJsonObject["profile"].asJsonObject["displayName"].asString == "Marie Dupont" })

        leaveLiveRoomRunning()
        // The member leaves room 3 on the server, and a fresh launch returns to the Rooms list.
        rooms.member(EMAIL).leave(3)
        launch()
        waitFor("home") { fragment<HomeFragment>() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.tab_rooms) }.select()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        // Remembers the last permission request, so the check below shows that joining as a
        // listener asks for nothing new.
        val asked = shadowOf(activity).lastRequestedPermission
        row(allList(), "Se présenter").findViewById<View>(R.id.enter_listener).performClick()
        waitFor("live room as listener") { destination == R.id.fragment_room_live }
        assertEquals(asked, shadowOf(activity).lastRequestedPermission)
        // The member is the only listener, and joined without a microphone.
        assertEquals(1, rooms.roomView(3)["numListeners"].asInt)
        leaveLiveRoomRunning()
    }

    /** Profile from Preferences: name and initials, an avatar picked through the ImagePicker stand-in and uploaded, then cleared. */
    @Test
    fun profileAvatarPickedUploadedAndCleared() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.tab_preferences) }.select()
        // Preferences is another main tab; its profile row holds the profile label and an Edit
        // action, which clickOption uses.
        waitFor("profile option") { screenTexts().contains(activity.getString(R.string.text_profile)) }
        clickOption(activity.getString(R.string.text_profile), activity.getString(R.string.action_edit))
        waitFor("profile dialog") { shown<com.ralvalor.linguistica.member.ui.rooms.ProfileDialog>() != null }
        val d = shown<com.ralvalor.linguistica.member.ui.rooms.ProfileDialog>()!!
        val root = d.dialog!!.window!!.decorView
        // Also waits for loaded(root), so the profile is in place before the picture button is
        // used.
        waitFor("name and initials") { shownTexts(root).containsAll(listOf("Marie Dupont", "MD")) && loaded(root) }

        root.findViewById<View>(R.id.select).performClick()
        idle()
        val chooser = latestDialog() as android.app.AlertDialog
        chooser.listView.performItemClick(chooser.listView.getChildAt(1), 1, 1) // Gallery
        idle()
        // The pick is started for a result, and the test answers it itself with a file URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A 40 by 40 red PNG written to a temp file gives the app a real image to read and upload.
        val png = Files.createTempFile("avatar", ".png").toFile()
        png.outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.RED) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(png)))
        idle()
        clickText(root, activity.getString(R.string.action_save))
        // Waits until the server's profile has a non-null displayImage, which needs the upload to
        // finish and the profile to be saved.
        waitFor("avatar uploaded and saved") { rooms.accountView(EMAIL)["profile"].asJsonObject["displayImage"].let { !it.isJsonNull } }
        assertTrue(rooms.requests().contains("POST /profile/avatar"))
        assertTrue(rooms.requests().contains("PUT /profile"))
        waitFor("dialog closed") { shown<com.ralvalor.linguistica.member.ui.rooms.ProfileDialog>() == null }

        clickOption(activity.getString(R.string.text_profile), activity.getString(R.string.action_edit))
        waitFor("profile dialog again") { shown<com.ralvalor.linguistica.member.ui.rooms.ProfileDialog>() != null }
        val root2 = shown<com.ralvalor.linguistica.member.ui.rooms.ProfileDialog>()!!.dialog!!.window!!.decorView
        // the loaded profile sets the picture: a clear made before that is overwritten
        waitFor("picture shown") { root2.findViewById<View>(R.id.image_view).isShown && loaded(root2) }
        root2.findViewById<View>(R.id.clear).performClick()
        idle()
        clickText(root2, activity.getString(R.string.action_save))
        // After the clear and a save, the server's displayImage is JSON null again.
        waitFor("avatar cleared") { rooms.accountView(EMAIL)["profile"].asJsonObject["displayImage"].isJsonNull }
    }

    /** A workshop joined as speaker without booking shows its instructions to accept first, then joins up to the live room. */
    @Test
    fun workshopInstructionsAcceptedBeforeJoining() {
        servers("termsViewed", "profileOriginViewed", "welcomeHide")
        liveRoomWithoutVoice()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.RECORD_AUDIO)
        val roomsFragment = openRooms()
        waitFor("all list") { fragment<RoomListAllFragment>()?.let { list(it).childCount } == 3 }
        selectRoomsTab(roomsFragment, 1)
        waitFor("workshops list") { fragment<RoomListWorkshopsFragment>()?.let { list(it).childCount } == 2 }
        row(list(fragment<RoomListWorkshopsFragment>()!!), "Les voyelles nasales").findViewById<View>(R.id.enter_speaker).performClick()
        waitFor("instructions") { shown<com.ralvalor.linguistica.member.ui.rooms.RoomInstructionDialog>() != null }
        val root = shown<com.ralvalor.linguistica.member.ui.rooms.RoomInstructionDialog>()!!.dialog!!.window!!.decorView
        assertTrue(shownTexts(root).contains(activity.getString(R.string.room_instructions)))
        val web = root.findViewById<android.webkit.WebView>(R.id.web_view)
        // The instructions are loaded into the WebView as HTML data, which the shadow keeps as
        // lastLoadData.
        val html = shadowOf(web).lastLoadData.data
        assertTrue(html, html.contains(activity.getString(R.string.room_instructions_header)) && html.contains("Use headphones."))
        // No live request is sent before the instructions are accepted.
        assertFalse(rooms.requests().contains("POST /rooms/5/live"))
        clickText(root, activity.getString(R.string.action_accept))
        waitFor("live room") { destination == R.id.fragment_room_live }
        assertTrue(rooms.requests().contains("POST /rooms/5/live"))
        // The live room is left running here as well, just as in the other join test.
        leaveLiveRoomRunning()
    }
}
