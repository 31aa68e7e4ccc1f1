/*
 * Plays back audio that a native instance produces in numbered batches, through an AudioTrack fed
 * from a background thread. The constructor configures the native side once. play() creates and
 * starts a streaming track, then PlayThread has the native code fill a direct buffer batch by
 * batch and writes each batch to the track. The pending callback and the current track are shared
 * by the caller's thread and PlayThread: a playback ends when its track is no longer the current
 * one, and whichever of stop() or the thread still finds the callback set reports the outcome.
 */
package com.calvofen.android.media.capture.audio.preview

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.calvofen.android.media.capture.audio.AudioCaptureMode
import java.nio.Buffer
import java.nio.ByteBuffer

class Player (
    private val loop: Boolean = false,
    private val nativeInstance: Long,
    private val sampleRate: Int = 44100,
    private val channels: Int = 1,
    private val audioFormat: Int = AudioFormat.ENCODING_PCM_FLOAT,
    private val accessToken: String
) : IStoppable {

    private var audioThread : PlayThread? = null
    private var audioTrack : AudioTrack? = null

    private external fun copyAndProcessFramesBatch(nativeInstance: Long, index: Int, directBufferAddressFromJava: Long) : Int
    private external fun initializeDAPM(nativeInstance: Long, sampleRate : Int, channels : Int, accessToken : String) : Long
    private external fun maxBufferSize(nativeInstance: Long) : Int
    private external fun getFramesBatchCount(nativeInstance: Long) : Long
    private external fun directBufferAddress(byteBuffer: ByteBuffer) : Long
    private external fun setAudioCaptureMode(nativeInstance: Long, audioCaptureMode: AudioCaptureMode)

    /**
     * Runs once per instance, before any play(), so the native side knows the sample rate, channel
     * count and token.
     */
    init {
        initializeDAPM(nativeInstance, sampleRate, channels, accessToken)
    }

    /**
     * A Kotlin initializer does not go through the setter, so the native side learns a mode only
     * when a value is assigned; each assignment is forwarded immediately.
     */
    var audioCaptureMode: AudioCaptureMode = AudioCaptureMode.unprocessed()
        set(value) {
            field = value
            setAudioCaptureMode(nativeInstance, value)
        }

    private inner class PlayThread : Thread() {
        /**
         * Captured when the thread is constructed; comparing it later with the outer audioTrack
         * shows whether stop() or a newer play() has replaced it.
         */
        private val track = audioTrack
        private val callback = callbackPlay

        override fun run() {
            var error: Throwable? = null
            try {
                // The native maximum batch size in bytes sets the buffer capacity; zero or a
                // negative value aborts playback, and the error is reported through the callback.
                val capacity = maxBufferSize(nativeInstance)

                if (capacity <= 0) {
                    throw IllegalStateException("invalid capacity obtained")
                }

                val directBuffer = ByteBuffer.allocateDirect(capacity)
                // The address is fetched once and reused by every copyAndProcessFramesBatch call,
                // which fills the buffer in place.
                val output = directBufferAddress(directBuffer)

                val framesBatch : Long = getFramesBatchCount(nativeInstance)

                // when looping, the batch index restarts from 0 once every batch was played
                outer@ while (true) {
                    var i = 0
                    // Example: with three batches and no loop, indexes 0, 1 and 2 are played, then
                    // the loop exits and the track is stopped; with loop set, index 3 restarts at
                    // 0, so only replacing the track ends playback.
                    while (audioTrack === track && (loop || i < framesBatch)) {
                        val processedFrames: Int = copyAndProcessFramesBatch(nativeInstance, i, output)
                        // A batch that yields nothing is skipped but still advances the index;
                        // otherwise the count is the write size, and the position is reset because
                        // the write advanced it.
                        if (0 < processedFrames) {
                            track?.write(directBuffer, processedFrames, AudioTrack.WRITE_BLOCKING)
                            (directBuffer as Buffer).position(0)
                        }
                        i++
                        if (loop && i >= framesBatch) {
                            continue@outer
                        }
                    }

                    // Reached only when the inner loop ends; stopping this thread's own track is
                    // harmless even if stop() already stopped it.
                    track?.stop()
                    break
                }
            } catch (e : Throwable) {
                error = e
            }

            // Reports the outcome only while this playback is still the current one; after stop()
            // the callback is already null, so nothing is invoked twice.
            if (callbackPlay === callback) {
                callbackPlay?.invoke(error == null, error)
                callbackPlay = null
                audioTrack = null
            }
        }
    }

    /**
     * Non-null while a playback is pending; play() refuses another, and the thread checks it to
     * see whether its outcome is still wanted.
     */
    private var callbackPlay: ((Boolean, Throwable?) -> Unit)? = null

    fun play(callbackPlay: ((Boolean, Throwable?) -> Unit)) {
        // A zero native handle fails at once through the given callback, without creating a track.
        if (0L == nativeInstance) {
            callbackPlay.invoke(false, IllegalStateException("Can't play, invalid pointer"))
            return
        }

        if (null != this.callbackPlay) {
            callbackPlay.invoke(false, IllegalStateException("Can't play, already pending"))
            return
        }
        // Set before the track and thread exist, so a second play() is rejected from here on.
        this.callbackPlay = callbackPlay

        val channelConfig = channelCountToConfiguration()
        val minPlayBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)

        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRate,
            channelConfig,
            audioFormat,
            minPlayBufferSize,
            AudioTrack.MODE_STREAM
        ).also { track ->
            track.play()
        }

        PlayThread().also {
            it.start()
            audioThread = it
        }
    }

    override fun stop() {
        // Reports the stop as unsuccessful with no error, then clears the callback so the thread's
        // identity check fails and it stays silent; clearing the track ends the thread's write
        // loop.
        callbackPlay?.invoke(false, null)
        callbackPlay = null

        audioTrack?.stop()
        audioTrack = null
    }

    /**
     * Any channel count other than 1 maps to stereo.
     */
    private fun channelCountToConfiguration() = if (channels == 1)
        AudioFormat.CHANNEL_OUT_MONO
    else
        AudioFormat.CHANNEL_OUT_STEREO
}
