/*
 * Lists four download states; no transitions between them are defined here.
 */
package com.ralvalor.linguistica.member.ui.playlist

enum class DownloadState {
    NONE,
    DOWNLOADING,
    DONE,
    DISMISS
}
