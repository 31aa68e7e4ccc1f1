/*
 * Opens a session and checks the participant id against the server's record, the open socket count
 * at the server and the socket states posted as events. It then closes the session and checks that
 * the socket is gone and that a CLOSED event arrived.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent
import com.calvofen.sdk.services.authenticate.WebSocketState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun openAndCloseTheSessionWithTheSocketStatesAsEvents() {
        val events = Events()
        val id = startAndOpen("ann-1")
        val session = CalvofenSDK.session()
        assertEquals(Comms.server.participantId("ann-1"), id)
        assertTrue(session.isOpen)
        waitUntil("socket at the server") { Comms.server.openSockets(id) == 1 }

        assertTrue(session.close().await())
        assertFalse(session.isOpen)
        waitUntil("socket closed at the server") { Comms.server.openSockets(id) == 0 }
        waitUntil("CLOSED event") { events.of<SocketStateChangeCommsEvent>().lastOrNull()?.state == WebSocketState.CLOSED }
        // Later changes may repeat earlier states. distinct() keeps the first appearance of each,
        // and the first two must be CONNECTING then CONNECTED.
        assertEquals(listOf(WebSocketState.CONNECTING, WebSocketState.CONNECTED),
            events.of<SocketStateChangeCommsEvent>().map { it.state }.distinct().take(2))
    }
}
