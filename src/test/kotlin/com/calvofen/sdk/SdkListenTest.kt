/*
 * Listens to a conference as a mixed-stream RTS listener while Bob is on air. It checks the
 * listener flag, the RTS status, the single stream from a mixer participant that is neither Ann
 * nor Bob, and layer selection. A simulcast quality is accepted only for the mixer: asking for Bob
 * fails. Choosing LD for the mixer makes the server record layer l. Leaving ends with RTS STOPPED.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.RtsLayersEvent
import com.calvofen.sdk.events.sdk.RtsStatusUpdatedEvent
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.models.ListenType
import com.calvofen.sdk.models.v1.RtsStatus
import com.calvofen.sdk.models.v2.ParticipantType
import com.calvofen.sdk.services.builders.ConferenceListenOptions
import com.calvofen.sdk.services.simulcast.ParticipantQuality
import com.calvofen.sdk.services.simulcast.Quality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SdkListenTest {
    @Test
    fun listenToTheMixedStreamOverRtsAndPickItsLayer() {
        val events = Events()
        val me = startAndOpen("ann-rts")
        val conference = createConference("stage")
        val bob = RemoteParticipant("Bob", "bob-rts")
        bob.join(conference.id)
        waitUntil("Bob on air") { Comms.server.participants(conference.id)[bob.id] == "ON_AIR" }

        val conferences = CalvofenSDK.conference()
        conferences.listen(ConferenceListenOptions.Builder(conference).setListenType(ListenType.MIXED).build()).await()
        assertTrue(conferences.currentConferenceInformation.isRtsListener)
        waitUntil("RTS in progress") { events.of<RtsStatusUpdatedEvent>().any { it.rtsStatus == RtsStatus.IN_PROGRESS } }
        waitUntil("the mix's stream") { events.of<StreamAddedEvent>().isNotEmpty() }
        val mixer = events.of<StreamAddedEvent>().single().participant
        assertEquals(ParticipantType.MIXER_MIX, mixer.participantType())
        assertTrue(mixer.id != me && mixer.id != bob.id)
        // Waits until exactly the layers h, m and l are active, in that order.
        waitUntil("the stream's layers") { events.of<RtsLayersEvent>().any { e -> e.activeLayers.map { it.encodingId } == listOf("h", "m", "l") } }
        ShadowLooper.idleMainLooper() // the SDK takes the layers on the main thread, after this test's subscriber saw them

        // A quality for Bob fails. Only the mixer's stream takes one, and LD ends up on the server
        // as encoding l.
        conferences.simulcast(listOf(ParticipantQuality(bob.id, Quality.LD))).awaitFailure()
        assertTrue(conferences.simulcast(listOf(ParticipantQuality(mixer.id, Quality.LD))).await())
        assertEquals(listOf("l"), Comms.server.rtsSelections(conference.id))

        conferences.leave().await()
        // Only the last status counts, so earlier IN_PROGRESS events do not satisfy this wait.
        waitUntil("RTS stopped") { events.of<RtsStatusUpdatedEvent>().last().rtsStatus == RtsStatus.STOPPED }
    }
}
