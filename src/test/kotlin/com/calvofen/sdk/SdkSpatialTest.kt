/*
 * Checks spatial audio in a conference created with a shared scene. The environment, the local
 * position, a remote participant's position and the local direction are set, and the positions the
 * SDK reports back are checked against them. Each of these settings must also reach the server as
 * a PUT. Bob joins over REST before this SDK joins with spatial audio on, and his stream must
 * arrive before any position is set. After the conference is left, setting a position is refused.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.android.media.errors.SpatialArgumentException
import com.calvofen.android.media.errors.SpatialAudioException
import com.calvofen.android.media.spatialisation.SpatialDirection
import com.calvofen.android.media.spatialisation.SpatialPosition
import com.calvofen.android.media.spatialisation.SpatialScale
import com.calvofen.sdk.events.v2.StreamAddedEvent
import com.calvofen.sdk.json.internal.MetadataHolder
import com.calvofen.sdk.services.builders.ConferenceCreateOptions
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
class SdkSpatialTest {
    @Test
    fun sharedSceneSentToTheServerAndOthersPlacedAsSeenFromHere() {
        val events = Events()
        val me = startAndOpen("ann-sp")
        val conferences = CalvofenSDK.conference()
        val scene = MetadataHolder().setValue("dolbyVoice", true).setValue("spatialAudioStyle", "shared")
        val conference = conferences.create(ConferenceCreateOptions.Builder().setConferenceAlias("scene").setMetadataHolder(scene).build()).await()
        val bob = RemoteParticipant("Bob", "bob-sp")
        bob.join(conference.id)
        conferences.join(ConferenceJoinOptions.Builder(conference).setSpatialAudio(true).build()).await()
        waitUntil("Bob's stream") { events.of<StreamAddedEvent>().any { it.participant.id == bob.id } }

        val axes = arrayOf(SpatialPosition(0.0, 0.0, 1.0), SpatialPosition(0.0, 1.0, 0.0), SpatialPosition(1.0, 0.0, 0.0))
        // The x scale here is 0, and a zero on any scale axis must be refused with
        // SpatialArgumentException.
        assertThrows(SpatialArgumentException::class.java) { conferences.setSpatialEnvironment(SpatialScale(0.0, 1.0, 1.0), axes[0], axes[1], axes[2]) }
        conferences.setSpatialEnvironment(SpatialScale(2.0, 2.0, 2.0), axes[0], axes[1], axes[2])
        conferences.setSpatialPosition(SpatialPosition(0.0, 0.0, 0.0))
        conferences.setSpatialPosition(conferences.findParticipantById(bob.id), SpatialPosition(4.0, 0.0, 4.0))
        // Forward is along z, up along y and right along x, with a scale of 2 on each axis. That
        // turns Bob's (4, 0, 4) into (2, 0, 2) in scene units, giving a distance of sqrt(2² + 2²)
        // = sqrt(8) and an azimuth of 45 degrees.
        conferences.spatialPositions[bob.id]!!.let {
            assertEquals(45.0, it.azimuth, 1e-6)
            assertEquals(sqrt(8.0), it.distance, 1e-6)
        }
        // A 45-degree turn, given as the direction's second component, is expected to bring Bob's
        // azimuth from 45 down to 0, straight ahead.
        conferences.setSpatialDirection(SpatialDirection(0.0, 45.0, 0.0))
        assertEquals(0.0, conferences.spatialPositions[bob.id]!!.azimuth, 1e-6)
        // Four settings are expected, each answered with 200: the environment, this participant's
        // position, Bob's position and the direction. Only their presence in the log is checked,
        // not their order.
        val sent = listOf("environment", "positions/$me", "positions/${bob.id}", "direction").map { "PUT /v1/conferences/${conference.id}/spatial/$it -> 200" }
        waitUntil("the scene at the server") { Comms.server.requestLog().containsAll(sent) }

        conferences.leave().await()
        assertThrows(SpatialAudioException::class.java) { conferences.setSpatialPosition(SpatialPosition(1.0, 0.0, 0.0)) }
    }
}
