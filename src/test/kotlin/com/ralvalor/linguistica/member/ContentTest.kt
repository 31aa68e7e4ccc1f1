package com.ralvalor.linguistica.member

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.ralvalor.linguistica.member.media.MediaService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ralvalor.linguistica.member.ui.landing.LandingProgramsView
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the content screens' tests (issue 6): the member, with a subscription the test grants on the
 * content stand-in, logs in and opens the program from the landing screen.
 */
abstract class ContentTest : AppTest() {
    /** Grants the subscription, launches the app, logs in and opens the program's home. */
    protected fun openProgram(program: String = "French", newsLevel: String = "content"): MainActivity {
        content.grantSubscription(EMAIL, program, newsLevel, null)
        bindMediaService()
        launchLoggedIn()
        if (destination == R.id.fragment_landing) {
            waitUntil("program icon") { programIcons().isNotEmpty() }
            programIcons().first().performClick()
        }
        waitUntil("home") { destination == R.id.fragment_home }
        return activity
    }

    /** What the system does when the segment screen's media browser binds: hands it MediaService's binder. */
    protected fun bindMediaService() {
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(MediaService::class.java, intent).create().get()
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, MediaService::class.java), service.onBind(intent))
    }

    private fun programIcons() =
        views(view<LandingProgramsView>(R.id.landing_programs)).filterIsInstance<ImageView>()

    /** The fragment of the current destination. */
    protected val currentFragment: Fragment?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    protected fun texts(root: View?): List<String> =
        root?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    protected val showingDialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    protected fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }
}
