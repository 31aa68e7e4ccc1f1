/*
 * Holds the standard-mode audio settings that AudioCaptureModePayload sends in telemetry.
 */
package com.calvofen.sdk.telemetry.payloads

import com.calvofen.android.media.capture.audio.VoiceFont
import com.calvofen.android.media.capture.audio.noise.NoiseReduction

data class ModeOptions (val noiseReduction: NoiseReduction, val voiceFont: VoiceFont)
