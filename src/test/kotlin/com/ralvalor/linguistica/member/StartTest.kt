/*
 * Drives the app through AppTest's helpers against the content server held in `content`. It checks
 * where navigation lands after launch, login, logout and program choice, which tabs home offers,
 * and how the network icon reacts. Subscriptions and maintenance are set on `content` before the
 * app acts on them, so each test's setup comes ahead of launch() or the login it affects. The
 * helpers return screen texts, tab labels and icon views in layout order, and the assertions
 * compare them with lists in that same order.
 */
package com.ralvalor.linguistica.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralvalor.linguistica.member.services.NetworkState
import com.ralvalor.linguistica.member.services.Program
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's start on the content stand-in: launcher, login and logout, landing, home tabs, network state. */
class StartTest : AppTest() {

    private fun string(id: Int) = context.getString(id)

    private fun loginError(email: String, password: String): String {
        enterLogin(email, password)
        waitUntil("login error") { text(R.id.error).isNotEmpty() }
        // Clears the shown error after reading it. Without this, the next loginError's wait would
        // pass at once on the previous message and return stale text.
        return text(R.id.error).also { view<TextView>(R.id.error).text = "" }
    }

    /**
     * Reads the tab labels in their order; the index stays within tabCount, so getTabAt yields a
     * tab.
     */
    private fun tabs(): List<String> = view<TabLayout>(R.id.tab_layout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun programTitle() = text(R.id.program_title)

    /**
     * The icons are the ImageViews found under landing_programs, in that order. pick(index) and
     * the icon-order assertion both rely on this order.
     */
    private fun icons() = views(view(R.id.landing_programs)).filterIsInstance<ImageView>()

    /** Taps the landing screen's program icon [index] and waits for that program's home. */
    private fun pick(index: Int) {
        icons()[index].performClick()
        waitUntil("home") { destination == R.id.fragment_home }
    }

    @Test
    fun launcherRoutesToLoginThenToMainOnceLoggedIn() {
        launch()
        assertEquals(R.id.fragment_login, destination)
        enterLogin()
        waitUntil("landing") { destination == R.id.fragment_landing }
        close()

        launch() // the stored login survives: the launcher goes on to main, which routes to landing
        waitUntil("landing again") { destination == R.id.fragment_landing }
        // Requests are matched by substring, so the query string or path prefix does not affect
        // the count.
        assertEquals(1, content.requests().count { it.contains("series/subscriptions") })
    }

    @Test
    fun loginChecksInputAndOfflineBeforeAnyRequest() {
        launch()
        // Every check here fails before anything is sent, which the empty request list below
        // confirms. "member@" passes the empty check but fails the format check.
        assertEquals(string(R.string.error_no_email), loginError("", PASSWORD))
        assertEquals(string(R.string.error_email_invalid), loginError("member@", PASSWORD))
        assertEquals(string(R.string.error_no_password), loginError(EMAIL, ""))
        setNetwork(NetworkState.OFFLINE)
        // Offline is checked last, with valid input, so only the network state can cause this
        // error.
        assertEquals(string(R.string.net_offline), loginError(EMAIL, PASSWORD))
        assertEquals(emptyList<String>(), content.requests())
        assertEquals(R.id.fragment_login, destination)
    }

    @Test
    fun loginShowsWrongPasswordAndMaintenance() {
        launch()
        assertEquals(string(R.string.error_no_account), loginError(EMAIL, "wrong"))
        // With maintenance on, even the correct password gets the maintenance error. Turning it
        // off lets the same login succeed, so the app keeps no maintenance state of its own.
        content.setMaintenance(true)
        assertEquals(string(R.string.error_maintenance), loginError(EMAIL, PASSWORD))
        assertEquals(R.id.fragment_login, destination)
        content.setMaintenance(false)
        enterLogin()
        waitUntil("landing") { destination == R.id.fragment_landing }
    }

    @Test
    fun logoutReturnsToLoginAndForgetsTheAccount() {
        launchLoggedIn()
        click(R.id.landing_logout)
        waitUntil("login") { destination == R.id.fragment_login }
        // Relaunching after close() shows that logout also cleared the stored login: the launcher
        // stays on the login screen.
        close()
        launch()
        assertEquals(R.id.fragment_login, destination)
    }

    @Test
    fun landingWithoutSubscriptionSaysSo() {
        launchLoggedIn()
        assertEquals(R.id.fragment_landing, destination)
        // isShown is true only when the view and all its ancestors are visible, so the test waits
        // for the message to appear rather than asserting at once.
        waitUntil("no subscription message") { view<View>(R.id.landing_sub_none).isShown }
        assertTrue(screenTexts().contains(string(R.string.label_landing_sub_none)))
        assertFalse(view<View>(R.id.landing_choose).isShown)
        assertEquals(emptyList<ImageView>(), icons())
    }

    @Test
    fun oneSubscriptionGoesStraightToItsHome() {
        content.grantSubscription(EMAIL, "Italian")
        launchLoggedIn()
        assertEquals(R.id.fragment_home, destination)
        assertEquals(Program.Italian.appTitle, programTitle())
    }

    @Test
    fun severalSubscriptionsPickTheProgramOnLanding() {
        content.grantSubscription(EMAIL, "French")
        content.grantSubscription(EMAIL, "Italian")
        launchLoggedIn()
        assertEquals(R.id.fragment_landing, destination)
        // The icons are compared by their drawable resource id through Robolectric's shadow.
        // French comes before Italian, so pick(1) below opens Italian.
        assertEquals(listOf(Program.French.icon, Program.Italian.icon), icons().map { shadowOf(it.drawable).createdFromResId })
        pick(1)
        assertEquals(Program.Italian.appTitle, programTitle())
    }

    @Test
    fun homeShowsRoomsTabOnlyWithRoomsAccess() {
        // French, with "full" as the last argument, shows the rooms tab; Italian, with null, does
        // not, as the two expected tab lists show.
        content.grantSubscription(EMAIL, "French", "content", "full")
        content.grantSubscription(EMAIL, "Italian", "content", null)
        launchLoggedIn()
        pick(0)
        assertEquals(listOf(R.string.tab_strips, R.string.tab_playlists, R.string.tab_rooms, R.string.tab_preferences).map(::string), tabs())
        // Back from home returns to landing, where the second program is then picked.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("landing") { destination == R.id.fragment_landing }
        pick(1)
        assertEquals(listOf(R.string.tab_strips, R.string.tab_playlists, R.string.tab_preferences).map(::string), tabs())
    }

    @Test
    fun networkIconShowsTheStateAndTellsIt() {
        content.grantSubscription(EMAIL, "French")
        launchLoggedIn()
        val icon = view<ImageView>(R.id.network_state)
        // Each NetworkState carries its own icon and description resources. Every state is set in
        // turn, and the test waits for its icon and then, after a tap, for its message.
        for (state in listOf(NetworkState.ONLINE_WIFI, NetworkState.ONLINE_ROAMING, NetworkState.OFFLINE)) {
            setNetwork(state)
            waitUntil("$state icon") { shadowOf(icon.drawable).createdFromResId == state.icon }
            click(R.id.network_state)
            waitUntil("$state message") { screenTexts().contains(string(state.description)) }
        }
    }
}
