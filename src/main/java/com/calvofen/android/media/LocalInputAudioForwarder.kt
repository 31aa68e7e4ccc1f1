/*
 * Passes captured microphone audio through an optional processor, which may replace each buffer,
 * then hands the result to every registered callback. Callbacks sit in a concurrent queue, so
 * callers can register or unregister while forwarding is in progress. Raw byte input is wrapped as
 * AudioSamples and follows the same path.
 */
package com.calvofen.android.media

import com.calvofen.android.media.stream.LocalInputAudioCallback
import com.calvofen.android.media.stream.LocalInputAudioProcessor
import com.calvofen.android.media.stream.LocalInputAudioSamples
import java.util.concurrent.ConcurrentLinkedQueue
import org.webrtc.audio.JavaAudioDeviceModule

class LocalInputAudioForwarder {
    var processor: LocalInputAudioProcessor? = null

    private val callbacks = ConcurrentLinkedQueue<LocalInputAudioCallback>()

    fun register(callback: LocalInputAudioCallback) {
        // Registering the same callback twice still leaves a single entry.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun unregister(callback: LocalInputAudioCallback) {
        callbacks.remove(callback)
    }

    fun hasListeners() = callbacks.isNotEmpty() || processor != null

    fun onByteArrayCustomProcessCallback(
        data: ByteArray,
        sampleRate: Int,
        channels: Int,
        audioFormat: Int
    ): ByteArray? = onSamples(JavaAudioDeviceModule.AudioSamples(audioFormat, channels, sampleRate, data))

    fun onSamples(samples: JavaAudioDeviceModule.AudioSamples): ByteArray? {
        var sample = LocalInputAudioSamples(samples.audioFormat, samples.channelCount, samples.sampleRate, samples.data)
        // Falls back to the original bytes when there is no processor or it returns null.
        val newData = processor?.onSample(sample) ?: samples.data
        if (newData != null) {
            sample = LocalInputAudioSamples(samples.audioFormat, samples.channelCount, samples.sampleRate, newData)
        }

        callbacks.forEach {
            try {
                it.onSample(sample)
            } catch (_: Exception) { }
        }
        // Returns the processed bytes, or the original bytes when nothing replaced them.
        return newData
    }
}
