/*
 * Starts and stops a recording in a joined conference. It checks isRecording, the status events in
 * order, and the recording information naming Ann with a start timestamp. A second start while
 * recording fails, and so does a start after leaving.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.sdk.json.RecordingStatusUpdatedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkRecordingTest {
    @Test
    fun recordingStartsAndStopsWithItsStatusEvent() {
        val events = Events()
        val meId = startAndOpen("ann-22")
        join(createConference("recorded"))
        val recording = CalvofenSDK.recording()
        fun statuses() = events.of<RecordingStatusUpdatedEvent>().map { it.recordingStatus }
        assertFalse(recording.isRecording)

        recording.start().await()
        waitUntil("recording") { recording.isRecording }
        // Exactly one status event exists by now, so a duplicate RECORDING would fail this.
        assertEquals(listOf("RECORDING"), statuses())
        val information = CalvofenSDK.conference().conference.recordingInformation
        assertEquals(meId, information.recordingParticipant)
        assertNotNull(information.startRecordTimestamp)
        recording.start().awaitFailure()

        recording.stop().await()
        waitUntil("not recording") { !recording.isRecording }
        assertEquals(listOf("RECORDING", "NOT_RECORDING"), statuses())
        CalvofenSDK.conference().leave().await()
        recording.start().awaitFailure()
    }
}
