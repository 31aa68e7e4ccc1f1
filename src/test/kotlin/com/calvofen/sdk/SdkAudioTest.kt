/*
 * Joins with a remote participant, Bob, and checks that stopping and starting local audio changes
 * both the captured level and what Bob is told. It then covers capture mode, comfort noise, noise
 * reduction and output volumes. Microphone.amplitude sets the input level, and audioLevel(me) is
 * the reading used to tell whether capture runs. Bob's side is read from the last
 * ParticipantUpdated he saw for Ann, whose audio flag follows each stop and start.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.android.media.capture.audio.AudioCaptureMode
import com.calvofen.android.media.capture.audio.Mode
import com.calvofen.android.media.utils.ComfortNoiseLevel
import com.calvofen.sdk.events.v2.AudioStateEvent
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.services.media.MediaState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkAudioTest {
    @Test
    fun audioStopsAndStartsBothWaysWithCaptureModeNoiseAndVolumes() {
        val events = Events()
        val meId = startAndOpen("ann-20")
        val bob = RemoteParticipant("Bob", "bob-20")
        val conference = join(createConference("audio"))
        bob.join(conference.id)
        waitUntil("Bob's stream") { events.of<StreamAddedEvent>().any { it.participant.id == bob.id } }
        val conferences = CalvofenSDK.conference()
        val me = conferences.findParticipantById(meId)
        val them = conferences.findParticipantById(bob.id)
        val local = CalvofenSDK.audio().local
        val remote = CalvofenSDK.audio().remote
        // Yields null until Bob has seen any ParticipantUpdated for Ann, so the waits below count
        // that as neither state.
        fun bobHearsAnn() = bob.seen("ParticipantUpdated", meId).lastOrNull()?.get("audio")?.asBoolean()

        Microphone.amplitude = 0.5
        waitUntil("Ann's level") { conferences.audioLevel(me) > 0.3 }
        assertTrue(local.stop().await())
        assertEquals(MediaState.STOPPED, events.of<AudioStateEvent>().last().mediaState)
        waitUntil("Bob told Ann's audio stopped") { bobHearsAnn() == false }
        // The level is checked to be zero over a 300 ms span rather than at a single instant, so
        // capture resuming late would also fail.
        holds("no capture while stopped", 300) { conferences.audioLevel(me) == 0.0 }
        assertTrue(local.start().await())
        assertEquals(MediaState.STARTED, events.of<AudioStateEvent>().last().mediaState)
        waitUntil("Bob told Ann's audio started") { bobHearsAnn() == true }
        waitUntil("Ann captured again") { conferences.audioLevel(me) > 0.3 }
        // Starting audio that is already started fails.
        local.start().awaitFailure()

        stopAndStartReceiving(them, events)

        local.captureMode = AudioCaptureMode.unprocessed()
        assertEquals(Mode.UNPROCESSED, local.captureMode.mode)
        local.comfortNoiseLevel = ComfortNoiseLevel.LOW
        assertEquals(ComfortNoiseLevel.LOW, local.comfortNoiseLevel)
        // The comfort noise level set through local audio reads back the same through mediaDevice.
        assertEquals(ComfortNoiseLevel.LOW, CalvofenSDK.mediaDevice().comfortNoiseLevel)

        val devices = CalvofenSDK.mediaDevice()
        assertTrue(devices.isNoiseReductionRunning)
        assertTrue(devices.setNoiseReduction(false))
        assertFalse(devices.isNoiseReductionEnabled)
        assertFalse(devices.isNoiseReductionRunning)
        assertTrue(devices.setNoiseReduction(true))
        assertTrue(devices.isNoiseReductionRunning)

        assertTrue(remote.setOutputVolume(0.5f))
        // A volume of 2 is refused, while 0.5 is accepted.
        assertFalse(remote.setOutputVolume(2f))
        assertTrue(remote.setVolume(them, 0.2f))
        assertFalse("only a received talker has a volume", remote.setVolume(me, 0.2f))
    }
}
