/*
 * Exercises muting of the local microphone, the local output and a remote participant, with the
 * microphone permission switched through microphonePermission. A join tried without the permission
 * fails and raises one PermissionRefusedEvent. Later, unmuting without the permission returns
 * false, keeps the mute and raises a second event, so the permission is checked on unmute as well
 * as on join.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.error.PermissionRefusedEvent
import com.calvofen.sdk.events.v3.MicrophoneStateEvent
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import com.calvofen.sdk.services.media.MicrophoneState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MuteTest {
    @Test
    @Suppress("DEPRECATION")
    fun muteAndUnmuteOwnOutputAndAParticipantWithTheMicrophonePermissionChecked() {
        val events = Events()
        startAndOpen("ann-4")
        val conferences = CalvofenSDK.conference()

        microphonePermission(false)
        conferences.join(ConferenceJoinOptions.Builder(createConference("no-mic")).build()).awaitFailure()
        assertEquals(1, events.of<PermissionRefusedEvent>().size)

        microphonePermission(true)
        val bob = RemoteParticipant("Bob", "bob-4")
        joinWithRemote("mute", bob, events)
        assertFalse(conferences.isMuted)
        assertTrue(conferences.mute(true))
        assertTrue(conferences.isMuted)
        assertEquals(MicrophoneState.MUTED, events.of<MicrophoneStateEvent>().last().microphoneState)

        // The permission is withdrawn while muted: the unmute below is refused, isMuted stays true
        // and the refusal count goes from 1 to 2.
        microphonePermission(false)
        assertFalse(conferences.mute(false))
        assertTrue(conferences.isMuted)
        assertEquals(2, events.of<PermissionRefusedEvent>().size)
        microphonePermission(true)
        assertTrue(conferences.mute(false))
        assertFalse(conferences.isMuted)
        assertEquals(MicrophoneState.UNMUTED, events.of<MicrophoneStateEvent>().last().microphoneState)

        assertTrue(conferences.muteOutput(true))
        assertTrue(conferences.isOutputMuted)
        assertTrue(conferences.muteOutput(false))
        assertFalse(conferences.isOutputMuted)

        // The remote participant's mute is a separate state from the local microphone. It is
        // looked up through the id Bob was created with.
        val them = conferences.findParticipantById(bob.id)
        assertTrue(conferences.mute(them, true))
        assertTrue(conferences.isMuted(them))
        assertTrue(conferences.mute(them, false))
        assertFalse(conferences.isMuted(them))
    }
}
