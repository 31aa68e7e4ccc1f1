/*
 * Follows a file presentation that Bob starts, pages and stops through the server's
 * filePresentation endpoints, as Ann sees it through the Started, Updated and Stopped events. A
 * second presentation is then left running while Ann leaves. The SDK is expected to raise a
 * Stopped event for it on its own.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.FilePresentationStarted
import com.calvofen.sdk.json.FilePresentationStopped
import com.calvofen.sdk.json.FilePresentationUpdated
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkFilePresentationTest {
    @Test
    fun aRemoteFilePresentationIsFollowedPageByPageAndEndsOnLeave() {
        val events = Events()
        startAndOpen("ann-fp")
        val bob = RemoteParticipant("Bob", "bob-fp")
        val conference = joinWithRemote("slides", bob, events)
        val path = "v1/conferences/${conference.id}/filePresentation"

        bob.post("$path/start", """{"fileId":"deck","imageCount":12}""")
        waitUntil("presentation seen") { events.of<FilePresentationStarted>().isNotEmpty() }
        events.of<FilePresentationStarted>()[0].let {
            // The started event carries the file id, Bob as presenter, 12 images and position 0.
            assertEquals(listOf("deck", bob.id, 12, 0), listOf(it.fileId, it.participantId, it.imageCount, it.position))
        }
        bob.post("$path/update", """{"position":3}""")
        waitUntil("page turned") { events.of<FilePresentationUpdated>().any { it.fileId == "deck" && it.position == 3 } }
        bob.post("$path/stop", "{}")
        waitUntil("presentation ended") { events.of<FilePresentationStopped>().size == 1 }

        bob.post("$path/start", """{"fileId":"deck","imageCount":12}""")
        waitUntil("presented again") { events.of<FilePresentationStarted>().size == 2 }
        // No stop is posted for this second presentation, so the second Stopped event, for deck,
        // can only come from Ann leaving.
        CalvofenSDK.conference().leave().await()
        waitUntil("stopped for the app on leave") { events.of<FilePresentationStopped>().size == 2 }
        assertEquals("deck", events.of<FilePresentationStopped>()[1].fileId)
    }
}
