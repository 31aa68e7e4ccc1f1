/*
 * Runs the local audio preview through record, single playback, looped playback, stop and release,
 * fed by the AudioRecord and AudioTrack shadows. The recording source writes a known byte sequence
 * and copies it to spoken, and every AudioTrack write is appended to heard. A single playback can
 * therefore be compared byte for byte with what was recorded. Status changes are collected through
 * onStatusChanged to check the exact order Recording, RecordingAvailable, Playing,
 * RecordingAvailable.
 */
package com.calvofen.sdk

import com.calvofen.CalvofenSDK
import com.calvofen.android.media.capture.audio.preview.AudioPreviewStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class SdkAudioPreviewTest {
    @Test
    fun previewRecordsThenPlaysTheRecordingBackStopsAndReleases() {
        startAndOpen("ann-21")
        val spoken = ByteArrayOutputStream()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var n = 0
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(10)
                // Each byte put into the recorder's buffer is also written to spoken, under the
                // same lock the comparison later takes.
                synchronized(spoken) { for (i in 0 until sizeInBytes) (n++ % 251).toByte().also { buffer.put(i, it); spoken.write(it.toInt()) } }
                return sizeInBytes
            }
        })
        val heard = ByteArrayOutputStream()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(heard) { heard.write(data) } }
        val preview = CalvofenSDK.audio().local.preview()
        val statuses = mutableListOf<AudioPreviewStatus>()
        preview.onStatusChanged = { statuses.add(it) }

        // Playing before anything has been recorded fails.
        preview.play(false).awaitFailure()
        assertTrue(preview.record(1).await())
        assertEquals(AudioPreviewStatus.RecordingAvailable, preview.status)
        assertTrue(preview.play(false).await())
        assertArrayEquals(synchronized(spoken) { spoken.toByteArray() }, synchronized(heard) { heard.toByteArray() })
        assertEquals(listOf(AudioPreviewStatus.Recording, AudioPreviewStatus.RecordingAvailable,
            AudioPreviewStatus.Playing, AudioPreviewStatus.RecordingAvailable), statuses)

        // The looped play is started with execute and its promise kept, because awaiting it here
        // would wait for the loop to end. It resolves false once stop interrupts it.
        val looping = preview.play(true).also { it.execute() }
        waitUntil("looping past the recording") { synchronized(heard) { heard.size() } > 2 * spoken.size() }
        // Stop returns true once while playing and false when nothing plays. Release then drops
        // the recording, so a later play fails again.
        assertTrue(preview.stop())
        assertFalse(looping.await())
        assertFalse(preview.stop())
        assertTrue(preview.release())
        assertEquals(AudioPreviewStatus.NoRecordingAvailable, preview.status)
        preview.play(false).awaitFailure()
    }
}
