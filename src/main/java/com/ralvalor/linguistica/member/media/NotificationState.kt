/*
 * Modes NotificationBuilder renders: playback controls or loading/error text.
 */
package com.ralvalor.linguistica.member.media

enum class NotificationState {
    STOPPED,
    PLAYING,
    LOADING,
    ERROR
}
