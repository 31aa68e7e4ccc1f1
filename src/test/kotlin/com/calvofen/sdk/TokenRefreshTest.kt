/*
 * Checks how the SDK handles an expired token. A request rejected with 401 makes it ask the
 * refresh callback for a new token and repeat the request once. When the refreshed token is itself
 * expired, the repeat also gets 401 and the promise rejects, with no further refresh.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.services.builders.ConferenceCreateOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @Test
    fun a401RefreshesTheTokenThroughTheCallbackAndRetriesOnce() {
        val refreshes = AtomicInteger()
        // When set, every token the callback hands out is expired right after it is issued, so the
        // retry that uses it fails.
        var revokeWhatIsGiven = false
        startSdkWithToken(Comms.server.issueAccessToken()) {
            refreshes.incrementAndGet()
            Comms.server.issueAccessToken().also { if (revokeWhatIsGiven) Comms.server.expireAccessTokens() }
        }
        CalvofenSDK.session().open(ParticipantInfo("Ann", "ann-5", null)).await()
        // Create calls logged from index from onward. Taking a mark before each step keeps earlier
        // calls out of the count.
        fun creates(from: Int) = Comms.server.requestLog().drop(from).filter { it.startsWith("POST /v1/conferences/create") }
        // The session's own start-up calls are done before the tokens go stale.
        waitUntil("telemetry configuration") { Comms.server.requestLog().any { it.startsWith("GET /v1/telemetry/metrics/configuration") } }

        Comms.server.expireAccessTokens()
        var mark = Comms.server.requestLog().size
        createConference("after-refresh")
        // One rejected try, then one accepted try after a single refresh.
        assertEquals(listOf("POST /v1/conferences/create -> 401", "POST /v1/conferences/create -> 200"), creates(mark))
        assertEquals(1, refreshes.get())

        Comms.server.expireAccessTokens()
        revokeWhatIsGiven = true
        mark = Comms.server.requestLog().size
        CalvofenSDK.conference().create(ConferenceCreateOptions.Builder().setConferenceAlias("refused").build()).awaitFailure()
        // Exactly two tries and one more refresh, 2 in all. A second 401 does not start another
        // round of refreshing.
        assertEquals(listOf("POST /v1/conferences/create -> 401", "POST /v1/conferences/create -> 401"), creates(mark))
        assertEquals(2, refreshes.get())
    }
}
