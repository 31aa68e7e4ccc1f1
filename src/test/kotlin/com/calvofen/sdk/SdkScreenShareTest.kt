/*
 * Shares Ann's screen two ways while watching the offers the server sends Bob. The first way uses
 * an app-supplied capturer through startCustomScreenShare; the second uses a granted screen
 * capture run under ScreenCapturerService. Capturer only records whether it is capturing and
 * whether it was disposed, and Provider hands back that same capturer at 640x480, 15 fps. The
 * granted path needs a strict order: register the activity, request permission, deliver the
 * result, consume the rights, then start the requested service. Ending the projection then stops
 * that service.
 */
package com.calvofen.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calvofen.CalvofenSDK
import com.calvofen.android.media.utils.VideoCapturerBundle
import com.calvofen.android.media.utils.VideoCapturerProvider
import com.calvofen.promise.Promise
import com.calvofen.sdk.events.sdk.StopScreenShareAnswerEvent
import com.calvofen.sdk.services.screenshare.ScreenCapturerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import stubs.robolectric.ShadowMediaProjection

@RunWith(RobolectricTestRunner::class)
class SdkScreenShareTest {
    /** The app's own screen capturer, as startCustomScreenShare takes it. */
    private class Capturer : VideoCapturer {
        /**
         * Set by startCapture and cleared by stopCapture, so the test can tell whether capture is
         * running.
         */
        var capturing = false
        /**
         * Set by dispose, so the test can see the capturer was disposed once the share stopped.
         */
        var disposed = false
        override fun initialize(helper: SurfaceTextureHelper?, context: Context?, observer: CapturerObserver?) {}
        override fun startCapture(width: Int, height: Int, framerate: Int) { capturing = true }
        override fun stopCapture() { capturing = false }
        override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {}
        override fun dispose() { disposed = true }
        override fun isScreencast() = true
    }

    private class Provider(val capturer: Capturer) : VideoCapturerProvider() {
        /**
         * Every request returns the same capturer, so its flags reflect everything done with it.
         */
        override fun createVideoCapturer(name: String?) = VideoCapturerBundle(capturer, 640, 480, 15)
        override fun onVideoCapturerDisposed(videoCapturer: VideoCapturer?) {}
        /**
         * Returning false refuses every capture format change.
         */
        override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) = false
        override fun getCurrentCapturerName() = "screen"
        override fun clear() {}
    }

    @Test
    fun screenIsSharedFromACapturerOrTheGrantedScreenUnderTheForegroundService() {
        val events = Events()
        val meId = startAndOpen("ann-24")
        val conference = join(createConference("share"))
        val bob = RemoteParticipant("Bob", "bob-24")
        bob.join(conference.id)
        val share = CalvofenSDK.screenShare()
        val capturer = Capturer()

        assertTrue(share.startCustomScreenShare(Provider(capturer)).await())
        assertTrue(capturer.capturing)
        // The shared screen appears in Bob's offer as a stream named with Ann's id followed by
        // _screenshare.
        waitUntil("Bob offered Ann's screen") { bob.lastOfferSdp().contains("${meId}_screenshare") }
        assertTrue(share.stopScreenShare().await())
        assertTrue(events.of<StopScreenShareAnswerEvent>().isNotEmpty())
        assertFalse(capturer.capturing)
        assertTrue(capturer.disposed)
        waitUntil("Ann's screen gone from Bob's offer") { !bob.lastOfferSdp().contains("${meId}_screenshare") }

        // Starting the capture service before any permission has been granted fails.
        Promise<Boolean> { ScreenCapturerService.startService(it) }.awaitFailure()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScreenCapturerService.register(activity)
        assertTrue(share.sendUserPermissionRequest(activity))
        val asked = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result is refused, while an OK result with an intent is accepted.
        assertFalse(share.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null))
        assertTrue(share.onActivityResult(asked.requestCode, Activity.RESULT_OK, Intent()))
        share.consumeRightsToScreenShare()
        waitUntil("the capturer service asked for") { app.peekNextStartedService() != null }
        // The service start is only recorded, not run by Robolectric. The test therefore builds
        // and starts the service from the recorded intent, after which its foreground notification
        // is present.
        val service = Robolectric.buildService(ScreenCapturerService::class.java, app.nextStartedService).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        waitUntil("Bob offered Ann's screen") { bob.lastOfferSdp().contains("${meId}_screenshare") }
        // Ending every projection must stop the capture and its service. The stopped service's
        // intent is captured and checked by class name.
        ShadowMediaProjection.stopAll()
        var stopped: Intent? = null
        waitUntil("the capture and its service stopped with the projection") { app.nextStoppedService?.also { stopped = it } != null }
        assertEquals(ScreenCapturerService::class.java.name, stopped?.component?.className)
        // stopScreenShare still succeeds after the projection has ended, and the screen then
        // leaves Bob's offer.
        assertTrue(share.stopScreenShare().await())
        waitUntil("Ann's screen gone from Bob's offer") { !bob.lastOfferSdp().contains("${meId}_screenshare") }
    }
}
