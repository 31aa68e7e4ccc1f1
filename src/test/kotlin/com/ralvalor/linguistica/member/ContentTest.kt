/*
 * Sets up the shared journey for content tests and the navigation steps that follow it. Before
 * each test, a fake MP3 decoder is registered with Robolectric's codec list so that audio can be
 * decoded. openProgram grants the subscription on ContentServer, registers MediaService's binder,
 * logs in and reaches the program home. From there, openFilter leads to a strip screen and
 * openStripItem to an item. Each step ends by waiting for its navigation destination, so the steps
 * must be called in that order.
 */
package com.ralvalor.linguistica.member

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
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
import com.ralvalor.linguistica.member.ui.home.FilterView
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog
import com.ralvalor.linguistica.member.ui.strip.StripView
import org.junit.Before
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer

/**
 * Base of the content screens' tests: the member, with a subscription the test grants on the
 * content stand-in, logs in and opens the program from the landing screen.
 */
abstract class ContentTest : AppTest() {
    /** The MediaService whose binder the segment screen's media browser gets (see [bindMediaService]). */
    protected lateinit var mediaService: MediaService

    /** The device's MP3 decoder: Robolectric's codec, each MPEG audio frame giving its 1152 samples of silence. */
    @Before
    fun mp3Decoder() {
        // The format names only the MPEG audio type, which is the one type the codec list then
        // offers.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false).build())
            .build())
        // The numbers are the input and output buffer sizes. Output needs 2304 bytes for one mono
        // frame and 4608 for a stereo one, both well within 16384.
        ShadowMediaCodec.addDecoder(DECODER, ShadowMediaCodec.CodecConfig(4096, 16384, object : ShadowMediaCodec.CodecConfig.Codec {
            // Mono until configure supplies the stream's channel count.
            var channels = 1
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            }

            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // One frame is 1152 samples at 2 bytes each per channel, all zero, which is
                // silence; an empty input buffer produces no output.
                if (input.hasRemaining()) output.put(ByteArray(1152 * 2 * channels))
                // The whole input buffer is consumed on each call, so every input buffer counts as
                // exactly one frame whatever its size.
                input.position(input.limit())
            }
        }))
    }

    /** Gives the French item [id] the number [key] (its made-up MP3's "seconds", its made-up PDFs' "pages"). */
    protected fun itemNumber(id: Int, key: String, value: Int) = content.update("French") { p ->
        p.getAsJsonArray("items").map { it.asJsonObject }.first { it["id"].asInt == id }.addProperty(key, value)
    }

    /** Grants the subscription, launches the app, logs in and opens the program's home. */
    protected fun openProgram(program: String = "French", newsLevel: String = "content"): MainActivity {
        // Granted before launch, so the subscription is in place when the app logs in.
        content.grantSubscription(EMAIL, program, newsLevel, null)
        // The binder is registered before any screen can bind.
        bindMediaService()
        launchLoggedIn()
        // When login leads to the landing screen, the first program icon is tapped; otherwise the
        // app is already on home.
        if (destination == R.id.fragment_landing) {
            waitUntil("program icon") { programIcons().isNotEmpty() }
            programIcons().first().performClick()
        }
        waitUntil("home") { destination == R.id.fragment_home }
        return activity
    }

    /** What the system does when the segment screen's media browser binds: hands it MediaService's binder. */
    protected fun bindMediaService(): MediaService {
        // onBind receives an intent carrying the browser-service action, the one a media browser
        // binds with.
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service = Robolectric.buildService(MediaService::class.java, intent).create().get()
        // Every bindService call for MediaService's component is then given this binder.
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(context, MediaService::class.java), service.onBind(intent))
        mediaService = service
        return service
    }

    private fun programIcons() =
        views(view<LandingProgramsView>(R.id.landing_programs)).filterIsInstance<ImageView>()

    /** The fragment of the current destination. */
    protected val currentFragment: Fragment?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Unlike shownTexts, this includes hidden text views.
     */
    protected fun texts(root: View?): List<String> =
        root?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }


    /**
     * Dialog fragments shown from the given fragment are found among its child fragments; a null
     * parent yields null.
     */
    protected inline fun <reified T : Fragment> childDialog(parent: Fragment?): T? =
        parent?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()

    /** The segment screen's Add action → the playlist dialog, once it shows the member's "Favourites" and its sync has ended. */
    protected fun addDialog(): PlaylistListDialog {
        // Waits for the Add action to be shown before clicking it.
        waitUntil("add action") { activity.findViewById<View>(R.id.action_add)?.isShown == true }
        click(R.id.action_add)
        // its rows show at once from the cache; a tap is refused until its sync has ended
        waitUntil("playlists synced") { childDialog<PlaylistListDialog>(currentFragment)?.view?.let { "Favourites" in texts(it) && loaded(it) } == true }
        return childDialog(currentFragment)!!
    }

    protected fun filters(id: Int) = activity.findViewById<FilterView>(id)

    /** Home → the filter at [index] of the pane [pane]. */
    protected fun openFilter(pane: Int, index: Int, destinationId: Int) {
        // Waits until the news pane has children, then clicks in the pane that was asked for.
        waitUntil("filters") { filters(R.id.filters_news)?.childCount ?: 0 > 0 }
        filters(pane).getChildAt(index).performClick()
        waitUntil("filter destination") { destination == destinationId }
    }

    protected fun strips(): List<StripView> = views(activity.window.decorView).filterIsInstance<StripView>()

    /** The strip screen's strip [strip], once it has [count] items. */
    protected fun strip(strip: Int, count: Int = 1): StripView {
        // Needs laid-out rows (childCount), not only adapter items, because callers click child
        // views.
        waitUntil("strip $strip with $count items") { strips().size > strip && strips()[strip].adapter!!.itemCount >= count &&
            strips()[strip].childCount > 0 }
        return strips()[strip]
    }

    /** The strip screen's item [item] of strip [strip], which opens [destinationId]. */
    protected fun openStripItem(strip: Int, item: Int, destinationId: Int) {
        // Index item needs item + 1 items; for example, item 1 needs 2.
        strip(strip, item + 1)
        // childCount counts only laid-out rows, so item must fall among the rows currently shown.
        waitUntil("item $item shown") { strips()[strip].childCount > item }
        strips()[strip].getChildAt(item).performClick()
        waitUntil("item destination") { destination == destinationId }
    }

    protected val showingDialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    protected fun back() {
        // Back goes through the dispatcher, as a system back does, and idle runs the navigation it
        // posts.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    companion object {
        /**
         * The same name ties the codec-list entry to the decoder registered with ShadowMediaCodec.
         */
        const val DECODER = "robolectric.mp3.decoder"
    }
}
