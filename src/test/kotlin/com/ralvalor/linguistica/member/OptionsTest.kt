/*
 * Exercises the Preferences tab end to end. Each test grants subscriptions on the content server,
 * then openOptions() logs in and reaches the tab, choosing a program on the landing screen when
 * home does not show. Rows are found by their shown title and action texts and driven by clicking
 * their single button. Dialogs are found either as child fragments by tag or as the latest showing
 * Dialog. Stored settings are read through a new TooltipView's injected OptionsService, and
 * reopenOptions() relaunches the app to check that they persist.
 */
package com.ralvalor.linguistica.member

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralvalor.linguistica.member.extensions.nisFilesDir
import com.ralvalor.linguistica.member.services.OptionsService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.components.TooltipView
import com.ralvalor.linguistica.member.ui.home.HomeFragment
import com.ralvalor.linguistica.member.ui.landing.LandingProgramsView
import com.ralvalor.linguistica.member.ui.options.OptionsFragment
import com.ralvalor.linguistica.member.ui.options.OptionsView
import com.ralvalor.linguistica.member.ui.options.TooltipDialog
import com.ralvalor.linguistica.member.ui.rooms.ProfileDialog
import com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialog
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.content.ContentServer
import stubs.rooms.RoomsServer
import java.nio.file.Path

/**
 * Options tab, each job from the app's start: the content API stand-in on this machine, the member
 * logged in through the login screen, the program's home, its Preferences tab.
 */
class OptionsTest : AppTest() {
    /**
     * Null unless roomsSectionWithRoomsAccess started a rooms server; teardown stops it after
     * closing the app.
     */
    private var rooms: RoomsServer? = null

    @After
    fun stopRooms() {
        // Closes the app before the rooms server is stopped.
        close()
        rooms?.stop()
    }

    // ---- tests ----

    /** Account: the email is shown (and without rooms access no Rooms section); its action logs out to the login screen. */
    @Test
    fun accountShowsEmailAndLogsOut() {
        content.grantSubscription(EMAIL, "French")
        val options = openOptions()
        val rows = shownTexts(optionsView(options))
        assertTrue(rows.contains(EMAIL))
        // With no rooms grant, neither the Rooms heading nor its terms row shows.
        assertFalse(rows.contains(str(R.string.text_rooms)))
        assertFalse(rows.contains(str(R.string.condition_terms)))

        // The logout action sits on the row whose title is the member's email.
        tapOption(options, EMAIL, R.string.action_logout)
        waitUntil("login screen") { destination == R.id.fragment_login }
        // Logout also clears the login state, not only the screen.
        assertFalse(activity.authService.isLoggedIn())
    }

    /** Cancel: pre-cancel text, confirm, the stand-in cancels; the notice, then the refresh lands on "no subscription". */
    @Test
    fun cancelSubscription() {
        content.grantSubscription(EMAIL, "French")
        val options = openOptions()
        tapOption(options, str(R.string.text_subscription), R.string.action_cancel)

        val ask = waitForDialog("pre-cancel dialog") { it.contains("Cancel Subscription") }
        assertTrue(dialogText(ask).any { it.startsWith("Cancel the ") && it.contains(EMAIL) })
        // Nothing is cancelled on the server until the member confirms.
        assertFalse(content.isCancelled(EMAIL, "French"))
        button(ask, DialogInterface.BUTTON_POSITIVE, "Yes, cancel").performClick()

        val notice = waitForDialog("cancel notice") { it.contains("Subscription Canceled") }
        assertTrue(content.isCancelled(EMAIL, "French"))
        assertTrue(dialogText(notice).any { it.contains("subscription has been canceled") })
        // Counts the subscription requests made so far, so the check after OK can show that OK
        // triggers a fresh load.
        val before = content.requests().count { it.contains("series/subscriptions") }
        button(notice, DialogInterface.BUTTON_POSITIVE, str(R.string.action_ok)).performClick()

        // After the refresh the member has no French subscription, so the app lands on the landing
        // screen.
        waitUntil("landing") { destination == R.id.fragment_landing }
        assertTrue(content.requests().count { it.contains("series/subscriptions") } > before)
        assertFalse(activity.authService.hasSubscription(Program.French))
        waitUntil("no-subscription text") { shownTexts(activity.window.decorView).contains(str(R.string.label_landing_sub_none)) }
    }

    /** Multiple subscriptions: a second program granted on the server; Refresh reloads them and the landing picker shows both. */
    @Test
    fun refreshMultipleSubscriptions() {
        content.grantSubscription(EMAIL, "French")
        val options = openOptions()
        assertFalse(activity.authService.hasSubscription(Program.German))
        // Granted after the app has loaded French alone, so only a refresh can bring German in.
        content.grantSubscription(EMAIL, "German")

        tapOption(options, str(R.string.text_multiple_subscriptions), R.string.action_refresh)
        // A refresh returns to the landing screen, where the program picker lists both programs.
        waitUntil("landing") { destination == R.id.fragment_landing }
        assertTrue(activity.authService.hasSubscription(Program.French))
        assertTrue(activity.authService.hasSubscription(Program.German))
        // With two subscriptions, the "no subscription" text must not show.
        assertFalse(shownTexts(activity.window.decorView).contains(str(R.string.label_landing_sub_none)))
    }

    /** Share: a chooser around a plain-text send intent naming the language and the program's site. */
    @Test
    fun shareSendsProgramSite() {
        content.grantSubscription(EMAIL, "French")
        val options = openOptions()
        tapOption(options, str(R.string.text_share), R.string.action_share)
        // Lets the click's startActivity be recorded before it is read.
        idle()

        // The share intent is wrapped in a chooser, and the inner send intent travels as
        // EXTRA_INTENT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(activity.getString(R.string.share_body, "French", Program.French.apiTarget), send.getStringExtra(Intent.EXTRA_TEXT))
        // The program's site is the content server's /nsf address on this machine, so the share
        // text carries that address.
        assertEquals("http://127.0.0.1:${content.port()}/nsf", Program.French.apiTarget)
    }

    /** Tooltip colour: the dialog's picker takes a typed colour, Done stores it, new tooltips use it; Reset restores the default. */
    @Test
    fun tooltipColourChangeAndReset() {
        content.grantSubscription(EMAIL, "French")
        val options = openOptions()
        // The default colour comes from the app's tooltip colour resource, and tooltips use it
        // until a change.
        val defaultColour = ContextCompat.getColor(activity, R.color.tooltip)
        assertEquals(defaultColour, tooltipColour())

        tapOption(options, str(R.string.pref_tooltip_color_title), R.string.action_change)
        // The dialog is a child fragment of the options fragment, found by its tag once it has
        // resumed.
        waitUntil("tooltip dialog") { options.childFragmentManager.findFragmentByTag(TooltipDialog.TAG)?.isResumed == true }
        val dialog = options.childFragmentManager.findFragmentByTag(TooltipDialog.TAG) as TooltipDialog
        val root = dialog.requireView()
        val picker = views(root).filterIsInstance<ColorPickerView>().single()
        // Lets the picker lay out before text is typed into its hex field.
        idle(100)
        val hex = views(root).filterIsInstance<EditText>().single()
        // An ARGB hex string; the IME done action applies it to the picker.
        hex.setText("#FF3366CC")
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(100)
        val chosen = picker.color
        // 0xFF3366CC converted to Int is the same ARGB value the typed text gave.
        assertEquals(0xFF3366CC.toInt(), chosen)
        assertNotEquals(defaultColour, chosen)
        views(root).filterIsInstance<Button>().single { it.text == str(R.string.action_done) }.performClick()
        // Done stores the colour and closes the dialog; the fragment's disappearing by tag marks
        // the close.
        waitUntil("dialog closed") { options.childFragmentManager.findFragmentByTag(TooltipDialog.TAG) == null }

        // The stored colour and the colour a new TooltipView draws must both equal the picked one.
        assertEquals(chosen, optionsService().tooltipColor)
        assertEquals(chosen, tooltipColour())

        tapOption(options, str(R.string.pref_tooltip_color_title), R.string.action_reset)
        // Reset shows a notice first, and the colour is back at the default once its OK is
        // clicked.
        val info = waitForDialog("reset notice") { it.contains(str(R.string.text_tooltip_reset)) }
        button(info, DialogInterface.BUTTON_POSITIVE, str(R.string.action_ok)).performClick()
        assertEquals(defaultColour, optionsService().tooltipColor)
        assertEquals(defaultColour, tooltipColour())
    }

    /** Storage: the spinner lists internal storage then the external volumes; a choice is stored and shown again. */
    @Test
    fun storageSpinnerKeepsChoice() {
        content.grantSubscription(EMAIL, "French")
        var options = openOptions()
        var spinner = options.requireView().findViewById<Spinner>(R.id.storage_spinner)
        val entries = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        // Internal storage is always entry 0; the test needs at least one external volume for
        // index 1.
        assertEquals(str(R.string.text_internal_storage), entries[0])
        assertTrue(entries.size >= 2)
        assertEquals(0, spinner.selectedItemPosition)
        // The stored index 0 matches the spinner's default selection.
        assertEquals(0, optionsService().storage)

        spinner.setSelection(1)
        // The selection is stored through the spinner's listener, so the test polls for it.
        waitUntil("storage stored") { optionsService().storage == 1 }
        // the app's files now go to the chosen volume
        assertEquals(context.getExternalFilesDirs(null)[0], context.nisFilesDir)

        // Relaunches the app to check that the stored index is selected again.
        options = reopenOptions()
        spinner = options.requireView().findViewById(R.id.storage_spinner)
        assertEquals(1, spinner.selectedItemPosition)
    }

    /** Roaming audio: off by default; the switch turns it on, and it is still on after the app starts again. */
    @Test
    fun roamingAudioSwitchIsKept() {
        content.grantSubscription(EMAIL, "French")
        var options = openOptions()
        // The Preferences tab holds exactly one switch, which this test treats as the roaming
        // audio switch.
        var switch = views(options.requireView()).filterIsInstance<SwitchCompat>().single()
        assertFalse(switch.isChecked)
        assertFalse(optionsService().roamingAudio)

        switch.performClick()
        // Lets the click's effects run before the stored value is read.
        idle()
        assertTrue(optionsService().roamingAudio)

        options = reopenOptions()
        switch = views(options.requireView()).filterIsInstance<SwitchCompat>().single()
        assertTrue(switch.isChecked)
    }

    /** Rooms section with rooms access: terms and profile origin open the condition dialog, profile the profile dialog. */
    @Test
    fun roomsSectionWithRoomsAccess() {
        // Starts a rooms server on the unedited sample data and sets the app's properties before
        // openOptions() launches the app.
        val r = RoomsServer.start(Path.of("stubs/data/rooms-sample.json"), 0)
        rooms = r
        System.setProperty("linguistica.rooms", r.baseUrl())
        System.setProperty("linguistica.pusher", "${r.pusherHost()}:${r.pusherPort()}")
        r.grantRooms("tok-member")
        // Rooms access plus the content/full subscription makes the Rooms section show.
        content.grantSubscription(EMAIL, "French", "content", "full")
        val options = openOptions()
        val rows = shownTexts(optionsView(options))
        // Index of the Rooms heading. This local name shadows the `rooms` field inside this test.
        val rooms = rows.indexOf(str(R.string.text_rooms))
        assertTrue(rooms > rows.indexOf(str(R.string.text_display)))
        // The Rooms section is the last one: its heading is followed by exactly terms, profile
        // origin and profile, each with its action text.
        assertEquals(listOf(str(R.string.condition_terms), str(R.string.action_view), str(R.string.condition_profile_origin),
            str(R.string.action_view), str(R.string.text_profile), str(R.string.action_edit)), rows.drop(rooms + 1))

        // Terms and profile origin open the same condition dialog. Each pass closes the dialog, so
        // the next lookup by tag finds a new one.
        for ((title, action) in listOf(R.string.condition_terms to R.string.action_view, R.string.condition_profile_origin to R.string.action_view)) {
            tapOption(options, str(title), action)
            waitUntil("condition dialog") { options.childFragmentManager.findFragmentByTag(RoomConditionDialog.TAG)?.isResumed == true }
            val d = options.childFragmentManager.findFragmentByTag(RoomConditionDialog.TAG) as RoomConditionDialog
            // A shown text longer than 20 characters is taken as the loaded condition body.
            waitUntil("condition text") { shownTexts(d.requireView()).any { it.length > 20 } }
            d.dismiss()
            waitUntil("condition dialog closed") { options.childFragmentManager.findFragmentByTag(RoomConditionDialog.TAG) == null }
        }
        // The condition dialogs fetched their text from the rooms server.
        assertTrue(r.requests().any { it.contains("condition") })

        tapOption(options, str(R.string.text_profile), R.string.action_edit)
        // The profile dialog is found by type among the child fragments, not by tag.
        waitUntil("profile dialog") { options.childFragmentManager.fragments.any { it is ProfileDialog && it.isResumed } }
    }

    // ---- helpers ----

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)



    /**
     * The Preferences list view. single() fails unless the fragment holds exactly one OptionsView.
     */
    private fun optionsView(f: OptionsFragment) = views(f.requireView()).filterIsInstance<OptionsView>().single()

    /** Clicks the action button of the options row titled [title] whose action reads [action]. */
    private fun tapOption(f: OptionsFragment, title: String, action: Int) {
        val list = optionsView(f)
        // The first row showing both texts is used, so two rows with the same title are told apart
        // by their action text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r ->
            val t = shownTexts(r)
            t.contains(title) && t.contains(str(action))
        }
        // Each row has exactly one button. idle() afterwards lets the click's effects run before
        // the caller checks them.
        views(row).filterIsInstance<Button>().single().performClick()
        idle()
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed dialog is never matched
     * again.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun dialogText(d: Dialog) = shownTexts(d.window!!.decorView)

    /**
     * Polls until the latest showing dialog's texts satisfy [cond], then returns that dialog.
     */
    private fun waitForDialog(what: String, cond: (List<String>) -> Boolean): Dialog {
        var found: Dialog? = null
        // The matching dialog is kept in `found`, because the condition lambda can only return a
        // Boolean.
        waitUntil(what) { latestDialog()?.takeIf { cond(dialogText(it)) }?.also { found = it } != null }
        return found!!
    }

    /**
     * Also checks the button's label, so a click on the wrong dialog or button fails here.
     */
    private fun button(d: Dialog, which: Int, text: String): Button =
        (d as AlertDialog).getButton(which).also { assertEquals(text, it.text.toString()) }

    /** The app's OptionsService, as the app's own views get it injected. */
    private fun optionsService(): OptionsService = TooltipView(activity).optionsService

    /** The colour a tooltip word is drawn in by a new TooltipView of the app. */
    private fun tooltipColour(): Int {
        // A new view, so the colour is read as a new tooltip would draw it.
        val view = TooltipView(activity)
        // Braces mark a tooltip word: {pleuvoir=to rain} shows pleuvoir and carries the span
        // checked below.
        view.text = "Il va {pleuvoir=to rain} demain."
        val text = view.text as Spanned
        // The span is matched by its class's simple name among the CharacterStyle spans, and
        // exactly one must exist.
        val span = text.getSpans(0, text.length, CharacterStyle::class.java).single { it.javaClass.simpleName == "TooltipSpan" }
        assertEquals("pleuvoir", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        // Applies the span to a blank paint and returns the colour it sets.
        return TextPaint().also { span.updateDrawState(it) }.color
    }

    /** Launches the app, logs in through the login screen, opens the French home and its Preferences tab. */
    private fun openOptions(): OptionsFragment {
        // Logs in through the login screen before reaching the tab, unlike reopenOptions().
        launchLoggedIn()
        return toOptions()
    }

    /** Stops the app and starts it again (still logged in), back to the Preferences tab. */
    private fun reopenOptions(): OptionsFragment {
        // Relaunches with the stored login, so the login screen is skipped.
        launch()
        return toOptions()
    }

    private fun toOptions(): OptionsFragment {
        // After a launch either the program's home or the landing screen may come up; the landing
        // case is handled below.
        waitUntil("home or landing") { fragment<HomeFragment>() != null || destination == R.id.fragment_landing }
        if (fragment<HomeFragment>() == null) {
            waitUntil("landing programs") {
                // Waits until the landing's program entries have click listeners, then taps the
                // first of them.
                activity.findViewById<LandingProgramsView>(R.id.landing_programs)?.let { v -> views(v).any { it.hasOnClickListeners() } } == true
            }
            views(activity.findViewById(R.id.landing_programs)).first { it.hasOnClickListeners() }.performClick()
            waitUntil("home") { fragment<HomeFragment>() != null }
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == str(R.string.tab_preferences) }.select()
        // Waits for the fragment's view and at least one option row before returning it.
        waitUntil("options tab") { fragment<OptionsFragment>()?.view?.let { optionsView(fragment<OptionsFragment>()!!).childCount > 0 } == true }
        return fragment<OptionsFragment>()!!
    }
}
