/*
 * Checks broadcast messages both ways in a joined conference. Ann's send through the command
 * service must reach Bob as a ConferenceMessageReceived carrying her id and text. Bob's post to
 * the conference broadcast endpoint must reach Ann as a MessageReceived carrying his id and the
 * conference id. Bob's events are read under their own lock, as they are filled while the test
 * waits.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.MessageReceived
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkBroadcastTest {
    @Test
    fun broadcastMessagesReachTheOthersInTheConference() {
        val events = Events()
        val me = startAndOpen("ann-msg")
        val bob = RemoteParticipant("Bob", "bob-msg")
        val conference = joinWithRemote("chat", bob, events)

        assertTrue(CalvofenSDK.command().send(conference.id, "hello Bob").await())
        waitUntil("Bob gets it") {
            synchronized(bob.events) { bob.events.any { it["type"].asText() == "ConferenceMessageReceived" && it["userId"].asText() == me && it["message"].asText() == "hello Bob" } }
        }
        bob.post("v1/conferences/${conference.id}/broadcast", """{"message":"hi Ann"}""")
        waitUntil("Ann gets it") { events.of<MessageReceived>().any { it.userId == bob.id && it.conferenceId == conference.id && it.message == "hi Ann" } }
    }
}
