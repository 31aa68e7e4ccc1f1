package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.android.media.stream.MediaStreamType
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.events.v2.StreamRemovedEvent
import com.calvofen.sdk.events.v2.StreamUpdatedEvent
import org.junit.Assert.assertTrue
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
        val remote = CalvofenSDK.audio().remote
        fun since(n: Int) = synchronized(events.all) { events.all.drop(n) }
        // the stream comes with the join's offer; Bob's audio state, once Ann is on air
        waitUntil("Bob's stream carries audio") { them.streamsHandler().getFirst(MediaStreamType.Camera)?.audioTracks()?.isNotEmpty() == true }

        var before = events.all.size
        assertTrue(remote.stop(them).await())
        waitUntil("Bob's stream removed") { since(before).any { it is StreamRemovedEvent && it.participant.id == bob.id } }
        before = events.all.size
        assertTrue(remote.start(them).await())
        waitUntil("Bob's stream back") {
            since(before).any {
                (it is StreamAddedEvent && it.participant.id == bob.id) || (it is StreamUpdatedEvent && it.participant.id == bob.id)
            }
        }
    }
}
