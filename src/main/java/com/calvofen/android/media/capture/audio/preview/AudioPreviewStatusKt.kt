/*
 * Lists the statuses in which AudioPreview refuses to record, play or stop. Play also needs an
 * existing recording, and stop works only while Recording or Playing.
 */
@file:JvmName("AudioPreviewStatusKt")

package com.calvofen.android.media.capture.audio.preview

internal val invalidRecordStates = listOf(
        AudioPreviewStatus.Recording,
        AudioPreviewStatus.Playing,
        AudioPreviewStatus.Released
)

internal val invalidPlayStates = listOf(
        AudioPreviewStatus.Recording,
        AudioPreviewStatus.NoRecordingAvailable,
        AudioPreviewStatus.Playing,
        AudioPreviewStatus.Released
)

internal val invalidStopStates = listOf(
        AudioPreviewStatus.NoRecordingAvailable,
        AudioPreviewStatus.RecordingAvailable,
        AudioPreviewStatus.Released
)
