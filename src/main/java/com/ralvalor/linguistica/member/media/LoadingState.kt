package com.ralvalor.linguistica.member.media

/**
 * Load state of the strip segment being prepared, read by MediaService to pick its notification.
 */
internal enum class LoadingState {
    READY,
    LOADING,
    ERROR
}
