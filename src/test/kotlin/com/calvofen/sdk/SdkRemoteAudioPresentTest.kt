/*
 * Checks stopping and starting reception for a participant who was already in the conference when
 * Ann joined, using the same shared steps as for one who joins later.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.android.media.stream.MediaStreamType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkRemoteAudioPresentTest {
    @Test
    fun aParticipantPresentBeforeTheJoinIsStoppedAndStartedAgainThroughRemoteAudio() {
        val events = Events()
        startAndOpen("ann-rp")
        val bob = RemoteParticipant("Bob", "bob-rp")
        joinWithRemote("present", bob, events)
        val them = CalvofenSDK.conference().findParticipantById(bob.id)
        // the stream comes with the join's offer; Bob's audio state, once Ann is on air
        waitUntil("Bob's stream carries audio") { them.streamsHandler().getFirst(MediaStreamType.Camera)?.audioTracks()?.isNotEmpty() == true }
        // Reception is toggled only after the stream has an audio track, so there is something to
        // stop.
        stopAndStartReceiving(them, events)
    }
}
