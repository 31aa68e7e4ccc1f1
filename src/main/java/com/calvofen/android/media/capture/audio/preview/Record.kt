/*
 * Records audio from the voice-communication source for a fixed time and streams each buffer read
 * to a native instance created in the app's cache directory. initRecording() must run first: it
 * allocates a direct buffer and has the native side cache that buffer's address, so each read only
 * needs to pass a byte count. start() opens an AudioRecord, launches a reading thread and
 * schedules stop() on the main looper. stop() clears the recorder, which ends the thread's loop,
 * waits for the thread to finish and hands the native instance to the finished callback.
 */
package com.calvofen.android.media.capture.audio.preview

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.nio.ByteBuffer
import kotlin.math.max
import org.webrtc.Logging

class Record(
    private val recordForMilliseconds: Long = 5000,
    private val sampleRate: Int = 44100,
    private val channels: Int = 1,
    private val bitsPerSample: Int = 16,
    private val audioFormat: Int = AudioFormat.ENCODING_PCM_FLOAT,
    private val context: Context
) : IStoppable {
    /**
     * Native handle created in init from the cache directory path; every native call takes it, and
     * stop() passes it to the finished callback.
     */
    private var nativeInstance : Long

    private var audioRecord: AudioRecord? = null
    private var byteBuffer: ByteBuffer? = null
    private var recordThread : RecordThread? = null
    private var finishedCallback : ((Long, Throwable?) -> Unit)? = null

    private fun defaultAudioSource(): Int {
        return AudioSource.VOICE_COMMUNICATION
    }

    private external fun createNativeInstance(pathname: String) : Long
    private external fun nativeCacheDirectBufferAddress(nativeInstance: Long, byteBuffer: ByteBuffer)
    private external fun nativeOnFrames(nativeInstance: Long, frames: Int)

    init {
        nativeInstance = createNativeInstance(context.cacheDir.absolutePath)
    }

    fun initRecording(): ByteBuffer {
        Log.d(
            TAG,
            "initRecording(sampleRate=$sampleRate, channels=$channels)"
        )
        // The buffer holds one hundredth of a second: with 1 channel of 16 bits, 2 bytes per frame
        // times 44100 / 100 = 441 frames gives 882 bytes.
        val bytesPerFrame: Int = channels * (bitsPerSample / 8)
        val buffer = ByteBuffer
            .allocateDirect(bytesPerFrame * (sampleRate / BUFFERS_PER_SECOND))
        Log.d(TAG, "byteBuffer.capacity: " + buffer.capacity())

        nativeCacheDirectBufferAddress(nativeInstance, buffer)

        // Rather than passing the ByteBuffer with every callback (requiring
        // the potentially expensive GetDirectBufferAddress) we simply have the
        // the native class cache the address to the memory once.
        //
        // Get the minimum buffer size required for the successful creation of
        // an AudioRecord object, in byte units.
        // Note that this size doesn't guarantee a smooth recording under load.
        //

        val channelConfig: Int = channelCountToConfiguration()
        // If the size query returns an error code, initialization fails with an exception before
        // the buffer is stored.
        val minBufferSize = AudioRecord.getMinBufferSize(
            sampleRate,
            channelConfig,
            AudioFormat.ENCODING_PCM_16BIT
        )
        if (minBufferSize == AudioRecord.ERROR
            || minBufferSize == AudioRecord.ERROR_BAD_VALUE
        ) {
            Log.e(
                TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize
            )
            throw IllegalStateException("Buffer size failed")
        }
        Logging.d(
            TAG, "AudioRecord.getMinBufferSize: "
                    + minBufferSize
        )

        Logging.d(
            TAG, "bufferSizeInBytes: "
                    + max(
                BUFFER_SIZE_FACTOR * minBufferSize,
                buffer.capacity()
            )
        )

        // Stored only after the size check passes; the record thread reads into this same buffer.
        byteBuffer = buffer
        return buffer
    }

    fun start(finishedCallback : (Long, Throwable?) -> Unit) {
        // A callback that is already set means a recording has started; the new caller gets 0 and
        // an error instead.
        if (null != this.finishedCallback) {
            finishedCallback.invoke(0,  IllegalStateException("Invalid state"))
            return
        }
        this.finishedCallback = finishedCallback

        val channelConfig: Int = channelCountToConfiguration()
        // The minimum size for the configured encoding becomes the recorder's buffer size.
        val minBufferSize = AudioRecord.getMinBufferSize(
            sampleRate,
            channelConfig,
            audioFormat
        )
        val audioSource = defaultAudioSource()
        audioRecord = createAudioRecord(
            audioSource,
            sampleRate,
            channelCountToConfiguration(),
            audioFormat,
            minBufferSize
        )

        audioRecord!!.startRecording()

        RecordThread().also {
            it.start()
            recordThread = it
        }

        Log.d(TAG, "start: started recording...")

        // The shared main-looper handler runs stop() after recordForMilliseconds, so the join in
        // stop() happens on the main thread.
        handler.postDelayed({
            stop()
        }, recordForMilliseconds)
    }

    override fun stop() {
        // Once stopped, the method returns early, so the delayed stop and a manual call do not
        // report twice.
        if (null == audioRecord) return

        // Nulling the recorder ends the record thread's loop, and dropping the buffer keeps any
        // further read from starting; join then waits for the thread to exit before the callback
        // receives the native instance.
        audioRecord?.stop()
        audioRecord = null

        byteBuffer = null

        recordThread?.join()
        recordThread = null

        Log.d(TAG, "stop: killed")
        finishedCallback?.invoke(nativeInstance, null)
    }

    private fun createAudioRecord(
        audioSource: Int,
        sampleRateInHz: Int,
        channelConfig: Int,
        audioFormat: Int,
        bufferSizeInBytes: Int): AudioRecord {

        // API 23 and later use the builder; older versions use the constructor with the same
        // parameters.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.d(TAG, "createAudioRecordOnMOrHigher")
            AudioRecord.Builder()
                .setAudioSource(audioSource)
                .setAudioFormat(AudioFormat.Builder()
                    .setEncoding(audioFormat)
                    .setSampleRate(sampleRateInHz)
                    .setChannelMask(channelConfig)
                    .build())
                .setBufferSizeInBytes(bufferSizeInBytes)
                .build()
        } else {
            Log.d(TAG, "createAudioRecordOnLowerM" )
            AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes)
        }
    }

    private fun channelCountToConfiguration(): Int {
        return if (channels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
    }

    private inner class RecordThread : Thread() {
        override fun run() {
            try {
                var bytesRead : Int
                // Loops until stop() clears audioRecord; each pass reads up to the buffer's
                // capacity and hands the returned byte count to the native instance, which reads
                // the bytes through its cached address.
                while (null != audioRecord) {
                    byteBuffer?.let {
                        bytesRead = audioRecord!!.read(it, it.capacity())

                        Log.d(TAG, "run: $nativeInstance $bytesRead")
                        nativeOnFrames(nativeInstance, bytesRead)
                    }
                }

            } catch (throwable: Throwable) {
                // Any failure ends the thread after logging; stop() still reports through the
                // finished callback.
                Log.e(TAG, "run: having error", throwable)
            }

        }
    }

    companion object {
        /**
         * 100 buffers per second gives the 10 ms buffer that initRecording allocates.
         */
        private const val BUFFERS_PER_SECOND = 100

        private const val BUFFER_SIZE_FACTOR = 2

        private const val CALLBACK_BUFFER_SIZE_MS = 10
        private const val TAG = "Record"

        /**
         * One main-looper handler, shared by every instance, runs the timed stops.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
    }


}
