/*
 * Backs the dialog that adds a segment to a playlist for one program. The program comes from the
 * dialog arguments in saved state. The cached playlist JSON is exposed as LiveData of Playlist
 * objects. sync refreshes that cache through the repo. The two suspend actions report success as a
 * Boolean and manage the loading state around each call.
 */
package com.ralvalor.linguistica.member.ui.playlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.ralvalor.linguistica.member.data.SegmentId
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.PlaylistRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

class PlaylistListDialogViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        authService: AuthService,
        val playlistCache: PlaylistCache,
        private val playlistRepo: PlaylistRepo
): BaseViewModel(),
        ErrorViewModel by DefaultErrorViewModel(authService) {

    /**
     * The !! throws if the dialog was opened without arguments stored under "_dialog_args".
     */
    val program = savedStateHandle.get<PlaylistListDialog.Arguments>("_dialog_args")!!.program

    /**
     * A null cache entry maps to a null list rather than an empty one, and syncTask relies on
     * this.
     */
    val playlists = playlistCache.get(program).playlists.map { json ->
        json?.playlists?.map { model -> Playlist(model) }
    }


    fun sync() {
        launch { syncTask() }
    }

    private suspend fun syncTask() {
        // Loading is shown only while nothing is cached, so a cached list stays visible during the
        // sync.
        postLoading { playlists.value == null }
        playlistRepo.syncPlaylists(program).collect {
            // Each error is posted with sync as its retry, and collection continues until the flow
            // ends.
            if (it is Resource.Error) postError(it, ::sync)
        }
        postReady()
    }

    /**
     * Returns true only for Resource.Result. Errors are shown as a popup, and any other state
     * returns false. Loading is cleared on every path.
     */
    suspend fun addToPlaylist(playlist: Playlist, segmentId: SegmentId): Boolean {
        postLoading(true)
        when (val result = playlistRepo.addToPlaylist(playlist, segmentId)) {
            is Resource.Result -> {
                postReady()
                return true
            }
            is Resource.Error -> popupError(result)
            else -> { }
        }
        postReady()
        return false
    }

    suspend fun createPlaylist(name: String, segmentId: SegmentId): Boolean {
        postLoading(true)
        // Same flow as addToPlaylist, but the repo creates the named playlist with the segment in
        // it.
        when (val result = playlistRepo.addToNewPlaylist(name, segmentId)) {
            is Resource.Result -> {
                postReady()
                return true
            }
            is Resource.Error -> popupError(result)
            else -> { }
        }
        postReady()
        return false
    }

}
