/*
 * Declares the observable name and the PDF and flashcard flags that a header binds to.
 */
package com.ralvalor.linguistica.member.ui.common

import androidx.lifecycle.LiveData

/**
 * Header model of common_playlist_header, shared by playlists and episodes.
 */
interface PlaylistEpisodeViewModel {
    val name: LiveData<out String?>
    val hasPdf: LiveData<Boolean>
    val hasFlashcard: LiveData<Boolean>
}
