/*
 * Records a short microphone clip into a native buffer and plays it back, reporting progress
 * through AudioPreviewStatus. record and play each return a Promise. Each checks the current
 * status against a list of forbidden states, sets a busy status, and on completion calls
 * setStatusAfterCallback. setStatusAfterCallback derives the idle status from whether
 * nativeInstance is nonzero. stop and release stop the active Record and Player and clear them.
 */
package com.calvofen.android.media.capture.audio.preview

import android.content.Context
import com.calvofen.android.media.capture.audio.AudioCaptureMode
import com.calvofen.promise.Promise
import java.nio.ByteBuffer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AudioPreview(private val accessToken: String, private val context: Context) {
    companion object {
        private const val DEFAULT_SAMPLE_RATE = 48000
    }

    /**
     * Handle to the recorded native buffer; 0 means no recording exists.
     */
    internal var nativeInstance: Long = 0
    private var byteBuffer: ByteBuffer? = null
    private var record: Record? = null
    private var player: Player? = null
    var onStatusChanged: ((status: AudioPreviewStatus) -> Unit)? = null
    var status = AudioPreviewStatus.NoRecordingAvailable
        /**
         * The listener fires only when the status actually changes.
         */
        private set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                onStatusChanged?.invoke(value)
            }
        }

    var captureMode: AudioCaptureMode = AudioCaptureMode.unprocessed()
        set(value) {
            // Pushed to the current player, so the new mode reaches a playback that is already
            // running.
            player?.audioCaptureMode = value
            field = value
        }


    fun record(duration: Int): Promise<Boolean> = Promise { solver ->
        if (invalidRecordStates.contains(status)) {
            solver.reject(IllegalStateException("Invalid state, found $status"))
            return@Promise
        }
        status = AudioPreviewStatus.Recording

        // The previous recording is freed first, so if this recording fails the status ends as
        // NoRecordingAvailable.
        nativeClean(nativeInstance)
        nativeInstance = 0

        // duration is in seconds; for example, 3 becomes 3000 milliseconds.
        val record = Record(recordForMilliseconds = duration.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            DEFAULT_SAMPLE_RATE,
                    audioFormat = 4,
                    context = context)

        byteBuffer = record.initRecording()
        record.start { result, e ->
            e?.let {
                setStatusAfterCallback()
                solver.reject(it); return@start
            }
            // A result of 0 means no buffer was produced, and the promise resolves false.
            val hasError = 0L.equals(result)
            if (!hasError) {
                nativeClean(nativeInstance)
                nativeInstance = result
            }
            setStatusAfterCallback()
            solver.resolve(!hasError)
        }
        this.record = record
    }


    fun play(loop: Boolean): Promise<Boolean> = Promise { solver ->

        if (invalidPlayStates.contains(status)) {
            solver.reject(IllegalStateException("Invalid state, found $status"))
            return@Promise
        }
        status = AudioPreviewStatus.Playing

        val player = Player(loop, nativeInstance, DEFAULT_SAMPLE_RATE, audioFormat = 4, accessToken = accessToken)
        player.audioCaptureMode = captureMode

        player.play { playState, e ->
            e?.let {
                setStatusAfterCallback()
                solver.reject(it); return@play
            }

            if (playState) {
                setStatusAfterCallback()
            }
            solver.resolve(playState)
        }

        this.player = player
    }

    fun stop(): Boolean {
        // Stopping succeeds only while the status is Recording or Playing.
        if (invalidStopStates.contains(status)) {
            return false
        }

        // Both fields are cleared before stop is called, so nothing can reach the objects being
        // stopped.
        val list = listOf(player, record)
        player = null
        record = null

        list.forEach { it?.stop() }

        setStatusAfterCallback()
        return true
    }

    internal fun setStatusAfterCallback() {
        status = if (0L != nativeInstance) {
            AudioPreviewStatus.RecordingAvailable
        } else {
            AudioPreviewStatus.NoRecordingAvailable
        }
    }

    fun release(): Boolean {
        if (status == AudioPreviewStatus.Released) {
            return false
        }

        stop()

        nativeClean(nativeInstance)
        nativeInstance = 0
        // Because nativeInstance is now 0, the recomputation on the next line leaves the status at
        // NoRecordingAvailable.
        status = AudioPreviewStatus.NoRecordingAvailable
        setStatusAfterCallback()

        return true
    }

    /**
     * Native method that frees the buffer behind the given handle.
     */
    external fun nativeClean(nativeInstance: Long)
}
