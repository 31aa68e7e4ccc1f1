/*
 * Runs the real app under Robolectric against a ContentServer started for each test. startContent
 * starts the server on a free port, points the linguistica.api property at it and reports an
 * online Wi-Fi network. Tests then call launch or launchLoggedIn, which build the launcher
 * activity through an ActivityController. Because the main looper is PAUSED, nothing posted to it
 * runs until idle or waitUntil advances it, so every step that changes the UI ends in one of them.
 * The view helpers walk the view tree recursively and read the screen fresh on each call.
 */
package com.ralvalor.linguistica.member

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.ralvalor.linguistica.member.services.NetworkState
import com.ralvalor.linguistica.member.ui.components.LoadingView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.content.ContentServer
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that run the app from its start: the content API stand-in in-process on a free port with
 * [contentData], the `linguistica.*` setting pointed at it, and the manifest's launcher activity (the app's own
 * `App`, its Dagger component and `MainActivity`). Robolectric gives each test a fresh `App` and SharedPreferences;
 * the stand-in and the setting are stopped and cleared after each test.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    /** The content stand-in's data file (the form in README.md). */
    protected open val contentData: Path = Path.of("stubs/data/content-sample.json")
    /**
     * Assigned in startContent before each test, so every helper that reads it can run only after
     * that.
     */
    protected lateinit var content: ContentServer
    /**
     * Null while no activity runs; launch sets it and close clears it.
     */
    protected var controller: ActivityController<out Activity>? = null
    /**
     * Throws when nothing has been launched, and the cast requires the launcher activity to be a
     * MainActivity.
     */
    protected val activity: MainActivity get() = controller!!.get() as MainActivity
    protected val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startContent() {
        // Port 0 lets the server take any free port, which port() then reports for the URLs built
        // here and in signedIn.
        content = ContentServer.start(contentData, 0)
        System.setProperty("linguistica.api", "http://127.0.0.1:${content.port()}")
        setNetwork(NetworkState.ONLINE_WIFI) // Robolectric's default network has no internet capability
    }

    @After
    fun stopAll() {
        // The activity is torn down first, then the server is stopped, then every property in
        // HOSTS is cleared. This includes any address a test set itself, such as the https one in
        // ContentScreensTest.
        close()
        content.stop()
        HOSTS.forEach { System.clearProperty(it) }
    }

    /** Launches the manifest's launcher activity as the home screen would, and waits until it has left the launcher. */
    protected fun launch(): MainActivity {
        // A second launch in one test first destroys the earlier activity rather than leaving two
        // running.
        close()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(type, intent).setup()
        waitUntil("leaving the launcher") { destination != R.id.fragment_launcher }
        return activity
    }

    /** Finishes the running activity, if any. */
    protected fun close() {
        // Does nothing when no activity runs; otherwise it follows the system's teardown order,
        // and idle then runs what the teardown posted.
        controller?.pause()?.stop()?.destroy()
        controller = null
        idle()
    }

    /** Runs the main looper's tasks due in the next [ms] of its clock. */
    protected fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** Idles the main looper (where Volley and LiveData deliver) until [cond] holds; fails after [timeoutMs] real time. */
    protected fun waitUntil(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        // The deadline uses real time, not the looper clock that idle advances. With the default
        // 10_000 ms, it lies 10_000_000_000 ns ahead.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            // Each round advances the looper by 20 ms, then tests cond, and only then the
            // deadline, so cond is tested at least once even with a zero timeout.
            idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("Timed out waiting for $what; screen: ${screenTexts()}")
            // The real-time sleep lets work on other threads, such as server replies, progress
            // between rounds.
            Thread.sleep(10)
        }
    }

    /**
     * The member signed in earlier (as after a login on the phone): the app's stored login model, as the content
     * stand-in answers the app's login call (POST series/subscriptions with email and password).
     */
    protected fun signedIn() {
        // Calls the login endpoint directly, without the app, and stores the reply body unchanged
        // as the app's login model.
        val c = java.net.URI("http://127.0.0.1:${content.port()}/nsg/app/series/subscriptions").toURL().openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"email":"$EMAIL","password":"$PASSWORD","subscription-level":"true"}""".toByteArray()) }
        // getInputStream throws on an error status, so a refused login fails the test here.
        val body = c.inputStream.use { String(it.readBytes()) }
        // commit() writes synchronously, so the stored model is present as soon as this returns.
        context.getSharedPreferences("shared_auth", android.content.Context.MODE_PRIVATE).edit().putString("auth_model", body).commit()
    }

    /** The texts of the shown text views under [root]. */
    protected fun shownTexts(root: View?) =
        root?.let { views(it) }.orEmpty().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Depth-first: each fragment is followed by the whole tree of its child fragments.
     */
    protected fun fragments(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The resumed fragment of type [T], at any depth. */
    protected inline fun <reified T : Fragment> fragment(): T? =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.isResumed }

    /** The navigation graph's current destination. */
    protected val destination: Int? get() = activity.findNavController(R.id.fragment).currentDestination?.id

    /** Texts of the views shown: the activity's window and a showing dialog. */
    protected fun screenTexts(): List<String> {
        // listOfNotNull drops the activity root when nothing runs and the dialog root when no
        // dialog is showing.
        val roots = listOfNotNull(controller?.get()?.window?.decorView,
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        return roots.flatMap { views(it) }.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }
            .map { it.text.toString() }
    }

    /** Whether the screen under [root] is done loading: none of the app's loading views (shown while a load runs) shows. */
    protected fun loaded(root: View) = views(root).none { it is LoadingView && it.isShown }

    /**
     * Pre-order list that includes v itself; a view that is not a ViewGroup gives a one-element
     * list.
     */
    protected fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Fails with the resource entry name instead of returning null, so a missing view shows up
     * clearly in the failure.
     */
    protected fun <T : View> view(id: Int): T = activity.findViewById(id) ?: throw AssertionError("No view ${activity.resources.getResourceEntryName(id)}")

    protected fun text(id: Int): String = view<TextView>(id).text.toString()

    protected fun click(id: Int) {
        // The idle lets the tasks the click posted run before the caller goes on.
        view<View>(id).performClick()
        idle()
    }

    /** Fills in the login form and taps Login (the screen must be showing). */
    protected fun enterLogin(email: String = EMAIL, password: String = PASSWORD) {
        view<TextView>(R.id.email).text = email
        view<TextView>(R.id.password).text = password
        click(R.id.login)
    }

    /** Launches the app, logs in with the member's account and waits for landing or home. */
    protected fun launchLoggedIn(email: String = EMAIL, password: String = PASSWORD): MainActivity {
        // Expects the app to reach the login screen, so the test must have no stored login model.
        launch()
        waitUntil("login screen") { destination == R.id.fragment_login }
        enterLogin(email, password)
        // Either destination counts as a successful login.
        waitUntil("landing or home") { destination == R.id.fragment_landing || destination == R.id.fragment_home }
        return activity
    }

    /** Makes the device's network [state], as the system reports it to the app's network callback. */
    protected fun setNetwork(state: NetworkState) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val shadow = shadowOf(cm)
        // Captured before any change, so that going offline reports onLost for the network that
        // was active until now.
        val lost = cm.activeNetwork
        val online = state != NetworkState.OFFLINE
        shadow.setDefaultNetworkActive(online)
        if (online) {
            // ONLINE_WIFI maps to Wi-Fi transport, and every other online state, roaming included,
            // maps to mobile and cellular transport.
            val type = if (state == NetworkState.ONLINE_WIFI) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED))
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(if (type == ConnectivityManager.TYPE_WIFI) NetworkCapabilities.TRANSPORT_WIFI
                else NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Only ONLINE_ROAMING leaves out NOT_ROAMING; every online state has INTERNET, the
            // capability the default network lacks.
            if (state != NetworkState.ONLINE_ROAMING) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
            // Read after setActiveNetworkInfo, so the capabilities belong to the network that has
            // just been set active.
            shadow.setNetworkCapabilities(cm.activeNetwork, caps)
        }
        // The app's registered callbacks get onAvailable when online, and onLost for the earlier
        // network when offline; if no network was active before, going offline notifies nothing.
        shadow.networkCallbacks.forEach { if (online) it.onAvailable(cm.activeNetwork!!) else lost?.let(it::onLost) }
        idle()
    }

    companion object {
        const val EMAIL = "member@example.com"
        const val PASSWORD = "secret"
        /**
         * Every linguistica.* property that stopAll clears after each test.
         */
        val HOSTS = listOf("linguistica.api", "linguistica.rooms", "linguistica.pusher")
    }
}
