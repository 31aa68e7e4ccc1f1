/*
 * Checks a join that the server refuses for the conference created as locked-room. The join
 * promise must fail with an error whose text mentions the lock, the SDK must not be live, and an
 * ERROR conference status must be raised.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import com.calvofen.sdk.services.conference.information.ConferenceStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinRefusedTest {
    @Test
    fun aJoinTheServerRefusesReachesTheCallerAsAnError() {
        val events = Events()
        startAndOpen("ann-6")
        val locked = createConference("locked-room")

        val error = CalvofenSDK.conference().join(ConferenceJoinOptions.Builder(locked).build()).awaitFailure()
        // The error's text doubles as the assertion message, so a failure shows what was actually
        // returned.
        assertTrue(error.toString(), error.toString().contains("locked"))
        assertFalse(CalvofenSDK.conference().isLive)
        assertTrue(events.of<ConferenceStatusUpdatedEvent>().any { it.state == ConferenceStatus.ERROR })
    }
}
