/*
 * Checks that two participants in one conference each observe the other's arrival and departure.
 * The local SDK user's view comes from the collected ParticipantAddedEvent and
 * ParticipantUpdatedEvent objects. The remote participant's view comes from its join reply and
 * from the ParticipantUpdated messages it records.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.v2.ParticipantAddedEvent
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TwoParticipantsTest {
    @Test
    fun eachSeesTheOtherAddedAndLeaving() {
        val events = Events()
        val me = startAndOpen("ann-3")
        val conference = join(createConference("pair"))
        // The remote participant joins only after the server lists the local one as ON_AIR, so the
        // participant list in its join reply can already carry that status.
        waitUntil("Ann on air") { Comms.server.participants(conference.id)[me] == "ON_AIR" }
        val bob = RemoteParticipant("Bob", "bob-3")

        val joined = bob.join(conference.id)
        assertTrue("Bob sees Ann", joined["participants"].any { it["participant_id"].asText() == me && it["status"].asText() == "ON_AIR" })
        waitUntil("Ann sees Bob added") { events.of<ParticipantAddedEvent>().any { it.participant.id == bob.id } }

        bob.leave(conference.id)
        waitUntil("Ann sees Bob leave") {
            events.of<ParticipantUpdatedEvent>().any { it.participant.id == bob.id && it.participant.status == ConferenceParticipantStatus.LEFT }
        }

        // The remote participant rejoins so that it is in the conference to record the local
        // participant's LEFT update.
        bob.join(conference.id)
        CalvofenSDK.conference().leave().await()
        waitUntil("Bob sees Ann leave") { bob.seen("ParticipantUpdated", me).any { it["status"].asText() == "LEFT" } }
    }
}
