/*
 * Turns an AudioCaptureMode into a telemetry payload. Standard mode always carries ModeOptions,
 * with HIGH filled in for an unset noise reduction and NONE for an unset voice font. Unprocessed
 * mode carries no options.
 */
package com.calvofen.sdk.telemetry.payloads

import com.calvofen.android.media.capture.audio.AudioCaptureMode
import com.calvofen.android.media.capture.audio.Mode
import com.calvofen.android.media.capture.audio.VoiceFont
import com.calvofen.android.media.capture.audio.noise.NoiseReduction

data class AudioCaptureModePayload(val mode : Mode, val modeOptions: ModeOptions? = null) {
    companion object {
        fun mapToPayload(audioCaptureMode: AudioCaptureMode): AudioCaptureModePayload {
            // The when has no else branch, so each new Mode value needs its own branch here.
            return when(val mode = audioCaptureMode.mode) {
                Mode.STANDARD -> {
                    val util = audioCaptureMode.noiseReduction ?: NoiseReduction.HIGH
                    val voiceFont = audioCaptureMode.voiceFont ?: VoiceFont.NONE
                    AudioCaptureModePayload(mode, ModeOptions(util, voiceFont))
                }
                Mode.UNPROCESSED -> {
                    AudioCaptureModePayload(mode)
                }
            }
        }
    }
}
