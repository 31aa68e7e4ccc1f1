/*
 * Drives audio levels from the microphone tone. At half amplitude, this participant's level must
 * go above 0.3 and count as speaking, while Bob's stays exactly 0. Muting must bring the level to
 * 0 and keep it there. An active-speaker event pushed by the server then makes Bob both the active
 * speaker and the current speaker.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalkingLevelsTest {
    @Test
    fun talkingLevelsAndActiveSpeakersAreReported() {
        val events = Events()
        val meId = startAndOpen("ann-7")
        val conferences = CalvofenSDK.conference()
        val bob = RemoteParticipant("Bob", "bob-7")
        val conference = joinWithRemote("talk", bob, events)
        val me = conferences.findParticipantById(meId)
        val them = conferences.findParticipantById(bob.id)

        Microphone.amplitude = 0.5
        waitUntil("Ann's level from the microphone") { conferences.audioLevel(me) > 0.3 }
        assertTrue(conferences.isSpeaking(me))
        assertEquals(0.0, conferences.audioLevel(them), 0.0)

        conferences.mute(true)
        waitUntil("silence while muted") { conferences.audioLevel(me) == 0.0 }
        // Holding for 500 ms catches a level that comes back after the first 0 has been seen.
        holds("silence while muted", 500) { conferences.audioLevel(me) == 0.0 && !conferences.isSpeaking(me) }

        // The event is pushed straight to this participant's socket and names Bob as the only
        // active speaker.
        Comms.server.pushEvent(meId, """{"type":"ActiveSpeakerChangeEvent","conferenceId":"${conference.id}","activeSpeakers":["${bob.id}"]}""")
        waitUntil("Bob active speaker") { conferences.activeSpeakers() == listOf(bob.id) }
        assertTrue(conferences.isSpeaking(them))
        assertEquals(bob.id, conferences.currentSpeaker())
    }
}
