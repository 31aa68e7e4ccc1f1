/*
 * Runs a video presentation through its states. Starting fails before any conference is joined. In
 * a conference with Bob, the presentation is then started, played, paused at 1200, sought to 3000
 * and stopped, each call resolving with the new state. Bob's websocket must receive one event per
 * step, in that order. A presentation started again is stopped by leaving the conference, which
 * tells the app a second time.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.VideoPresentationStopped
import com.calvofen.sdk.services.presentation.PresentationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkVideoPresentationTest {
    @Test
    fun videoPresentationStartPlayPauseSeekStopSeenByOthersAndStoppedOnLeave() {
        val events = Events()
        val me = startAndOpen("ann-vp")
        val videos = CalvofenSDK.videoPresentation()
        // With no conference joined yet, starting must be rejected.
        videos.start("https://media.example/film.mp4").awaitFailure()

        val bob = RemoteParticipant("Bob", "bob-vp")
        joinWithRemote("film", bob, events)
        val started = videos.start("https://media.example/film.mp4").await()
        assertEquals(PresentationState.STARTED, started.state)
        assertEquals(me, started.participantId)
        assertEquals("https://media.example/film.mp4", videos.currentPresentation.url)
        assertEquals(PresentationState.PLAY, videos.play().await().state)
        // Pause and seek carry their timestamp back as lastSeekTimestamp.
        videos.pause(1200).await().let { assertEquals(PresentationState.PAUSED to 1200L, it.state to it.lastSeekTimestamp) }
        videos.seek(3000).await().let { assertEquals(PresentationState.SEEK to 3000L, it.state to it.lastSeekTimestamp) }
        assertEquals(PresentationState.STOP, videos.stop().await().state)
        assertNull(videos.currentPresentation)
        val steps = listOf("VideoPresentationStarted", "VideoPresentationPlay", "VideoPresentationPause", "VideoPresentationSeek", "VideoPresentationStopped")
        // Only the presentation events are kept from Bob's messages, and that list must equal the
        // five steps exactly. A missing, repeated or reordered step fails the test.
        waitUntil("Bob sees each step") { synchronized(bob.events) { bob.events.map { it["type"].asText() }.filter { it in steps } } == steps }

        videos.start("https://media.example/film.mp4").await()
        CalvofenSDK.conference().leave().await()
        // Two stopped events are expected: one from stop() above, and one from leaving with a
        // presentation running.
        waitUntil("the app told the presentation stopped") { events.of<VideoPresentationStopped>().size == 2 }
        assertNull(videos.currentPresentation)
    }
}
