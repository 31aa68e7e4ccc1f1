package com.calvofen.android.media.capture.audio.preview

enum class AudioPreviewStatus {
    /**
     * initial state, a new instance of audio preview has no state until used at least once,
     * after release call we are back to this state
     */
    NoRecordingAvailable,

    /**
     * transition state,
     * this state happens when recording and playing is done and audio native buffer exist
     */
    RecordingAvailable,

    /**
     * waiting the end of recording
     */
    Recording,

    /**
     * waiting the end of playing
     */
    Playing,

    /**
     * final state
     */
    Released
}
