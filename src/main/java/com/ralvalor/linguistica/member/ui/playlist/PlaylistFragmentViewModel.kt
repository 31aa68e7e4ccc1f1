/*
 * ViewModel for a playlist screen, driven by the navigation arguments restored from the
 * SavedStateHandle. It exposes the playlist's name and its PDF and flashcard flags, and it keeps
 * an edit-mode switch that is forced off whenever the network goes offline. Loads, moves and
 * removals all run repo flows through runFlow, which sets the loading, error and ready states.
 * Displayed items are read from PlaylistCache, not from the flow results. When playing offline, a
 * downloaded snapshot is shown and no remote load runs.
 */
package com.ralvalor.linguistica.member.ui.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.PlaylistRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import com.ralvalor.linguistica.member.util.stLiveData
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class PlaylistFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authService: AuthService,
    private val networkService: NetworkService,
    private val playlistRepo: PlaylistRepo,
    playlistCache: PlaylistCache
): BaseViewModel(), PlaylistEpisodeViewModel, ErrorViewModel by DefaultErrorViewModel(authService) {

    private val _edit = MediatorLiveData<Boolean>()

    private val args: PlaylistFragmentArgs =
        PlaylistFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override val name: LiveData<String>
        get() = stLiveData { emit(args.playlist.name) }

    override val hasPdf: LiveData<Boolean>
        get() = stLiveData { emit(args.playlist.pdf != null && authService.hasContentAccess(args.program)) }

    override val hasFlashcard: LiveData<Boolean>
        get() = stLiveData { emit(args.playlist.flashcard != null && authService.hasContentAccess(args.program)) }

    /**
     * Editing is offered only online and never in offline playback; a null readOnly counts as
     * editable. Example: readOnly = null and online gives true, while readOnly = true gives false.
     */
    val showEdit = args.playlist.readOnly.let { readOnly ->
        networkService.networkState.map { if (args.playOffline) false else readOnly != true && it.isOnline() }
    }

    val edit: LiveData<Boolean> get() = _edit

    fun toggleEdit() {
        // Flips the mode only while online; while offline every call sets it to false.
        _edit.postValue(networkService.isOnline && _edit.value != true)
    }

    fun loadPlaylist(): Boolean {
        // Returns true only when a load was launched. It returns false while work is in progress
        // or in offline playback. It is also passed as the retry action in runFlow's error branch.
        return if (state.value?.isWorking == true) false else {
            if (!args.playOffline) {
                launchFlow(playlistRepo.loadPlaylist(args.program, args.playlist.id))
                true
            }
            else false
        }
    }

    fun moveItem(item: PlaylistItem, fromPosition: Int, toPosition: Int) {
        // A concurrent edit is rejected with a popup, not queued.
        if (state.value?.isWorking == true)
            popupError(R.string.error_operation)
        else
            launchFlow(playlistRepo.moveInPlaylist(item, fromPosition, toPosition))
    }

    fun removeItem(item: PlaylistItem) {
        if (state.value?.isWorking == true)
            popupError(R.string.error_operation)
        else
            launchFlow(playlistRepo.removeFromPlaylist(item))
    }

    private fun launchFlow(flw: Flow<Resource<PlaylistItems>>, popup: Boolean = false) {
        launch {
            runFlow(flw, popup)
        }
    }

    private suspend fun runFlow(flw: Flow<Resource<PlaylistItems>>, popup: Boolean) {
        flw.collect { res ->
            when (res) {
                is Resource.Loading -> {
                    // Passes a check for whether items are already present, which postLoading
                    // receives as a lambda.
                    postLoading { playlistItems.value != null }
                }
                is Resource.Result -> {
                    clearError()
                    // The result payload is not read here; fresh items reach the screen through
                    // the cache. Errors from the sync are shown as popups and do not end the outer
                    // flow.
                    playlistRepo.syncPlaylists(args.program).collect {
                        if (it is Resource.Error)
                            popupError(it)
                    }
                }
                is Resource.Error -> {
                    // popup defaults to false and no caller overrides it, so errors are posted
                    // with loadPlaylist as the retry action.
                    if (popup)
                        popupError(res)
                    else
                        postError(res) { loadPlaylist() }
                }
            }
        }
        // Runs once the flow finishes, including after an Error result.
        postReady()
    }

    /**
     * Offline: a one-time copy of the downloaded playlist, with each item rebuilt as a new
     * PlaylistItem. It stays null if that playlist is not downloaded.
     */
    val playlistItems: LiveData<List<PlaylistItem>?> = if (args.playOffline)
        MutableLiveData<List<PlaylistItem>?>().apply {
            playlistCache.get(args.program).downloadedPlaylists.value?.get(args.playlist.id)?.let {
                postValue(it.items.items.map { playlistItem -> PlaylistItem(playlistItem) })
            }
        }
    else
        playlistCache.get(args.program)[args.playlist.id].map { it?.items }

    init {
        // playlistItems is already initialised here, because initializers run in declaration
        // order.
        if (!args.playOffline) loadPlaylist() else postReady()
        _edit.value = false
        // This source only forces edit mode off and never turns it back on.
        _edit.addSource(networkService.networkState) {
            if (it.isOffline()) _edit.postValue(false)
        }
    }
}
