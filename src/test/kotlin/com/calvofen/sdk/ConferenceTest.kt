/*
 * Takes one user through a full conference: create it by alias, fetch it back, join, and leave,
 * checking both the SDK's view and the test server's participant record at each step. The Events
 * collector is made before anything else, so every status event from the join onward is captured.
 * The final check compares the distinct status sequence against the four expected steps in order.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent
import com.calvofen.sdk.events.v3.PeerConnectionStatusChangedEvent
import com.calvofen.sdk.services.conference.information.ConferenceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.PeerConnection

@RunWith(RobolectricTestRunner::class)
class ConferenceTest {
    @Test
    fun createFetchJoinAndLeave() {
        val events = Events()
        val me = startAndOpen("ann-2")
        val conferences = CalvofenSDK.conference()

        val created = createConference("daily")
        assertEquals(Comms.server.conferenceId("daily"), created.id)
        assertEquals("daily", conferences.fetchConference(created.id).await().alias)

        assertEquals(created.id, join(created).id)
        assertTrue(conferences.isLive)
        // Both waits cover state that arrives after join has returned: the server's participant
        // status and the media connection.
        waitUntil("answer taken, on air") { Comms.server.participants(created.id)[me] == "ON_AIR" }
        waitUntil("media connected") { events.of<PeerConnectionStatusChangedEvent>().any { it.state == PeerConnection.PeerConnectionState.CONNECTED } }

        assertTrue(conferences.leave().await())
        assertFalse(conferences.isLive)
        assertEquals("LEFT", Comms.server.participants(created.id)[me])
        val steps = listOf(ConferenceStatus.JOINING, ConferenceStatus.JOINED, ConferenceStatus.LEAVING, ConferenceStatus.LEFT)
        // distinct collapses repeated reports of one status, and the filter drops statuses outside
        // the four. For example, JOINING, JOINING, JOINED, LEAVING, LEFT still matches.
        assertEquals(steps, events.of<ConferenceStatusUpdatedEvent>().map { it.state }.distinct().filter { it in steps })
    }
}
