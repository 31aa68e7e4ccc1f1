package com.ralvalor.linguistica.member.media

/**
 * Private to this file, and nothing here refers to it.
 */
private enum class LoadingState {
    READY,
    LOADING,
    ERROR
}
