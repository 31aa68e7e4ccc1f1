/*
 * Backs a screen that lists the playlists of one program, taken from the navigation arguments,
 * together with the playlists already downloaded to the cache and an edit-mode flag. Network state
 * drives the screen: going offline turns edit mode off, and any other state starts a throttled
 * sync. Syncing, creating, renaming and removing each get a Flow of Resource<PlaylistsJson> from
 * the repo. runFlow collects that Flow in a launched coroutine and updates the loading state, the
 * playlist list and the last sync time, or reports the error. All error and info calls are
 * forwarded to a DefaultErrorViewModel.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.app.Application

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.PlaylistsJson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.extensions.timeDuration
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.PlaylistRepo
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ViewModelInfo
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.Trace
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Minimum gap between unforced syncs. loadPlaylists skips a sync if the last successful one was
 * less than this long ago.
 */
private val syncTimeout = 5.toDuration(DurationUnit.SECONDS)

class PlaylistListFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    playlistCache: PlaylistCache,
    private val context: Application,
    private val networkService: NetworkService,
    private val playlistRepo: PlaylistRepo,
) : BaseViewModel(), ErrorViewModel {
    private val errorDelegate = DefaultErrorViewModel(authService)

    // args.program picks the program whose playlists are cached, synced and created.
    private val args = HomeFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _playlists = MutableLiveData<List<Playlist>>()
    val playlists: LiveData<List<Playlist>>
        get() = _playlists.asLiveData()

    // Turns the cached download entries (the map's values) into Playlist objects. A null map gives
    // a null list rather than an empty one.
    val playlistsOffline = playlistCache[args.program].downloadedPlaylists.map {
        it?.values?.map { tracked ->
            Playlist(tracked.playlist)
        }
    }

    // This is a MediatorLiveData so that init can feed it from the network state.
    private val _edit = MediatorLiveData<Boolean>()
    val edit: LiveData<Boolean>
        get() = _edit.asLiveData()
    val offline = networkService.networkState.map { it.isOffline() }

    // Set only when a Result arrives, so a failed sync does not delay the next attempt.
    private var lastPlaylistSync = Duration.ZERO

    init {
        _edit.value = false
        // Each network state that arrives while the flag is observed posts false if offline, and
        // otherwise calls an unforced loadPlaylists.
        _edit.addSource(networkService.networkState) { state ->
            when {
                state.isOffline() -> _edit.postValue(false)
                else -> loadPlaylists()
            }
        }
    }

    fun toggleEdit() {
        // A null value counts as false, so toggling from an unset state turns edit mode on.
        setEdit(_edit.value != true)
    }

    fun setEdit(value: Boolean) {
        // Edit mode can become true only while online. postValue applies the value later, so an
        // immediate toggleEdit may still read the old value.
        _edit.postValue(value and networkService.isOnline)
    }

    // Returns false only when a job is already running, and true when a sync is started or skipped
    // by the throttle. For example, if the last sync was at 10s and this runs at 12s, then 15s >
    // 12s and the sync is skipped. Passing force = true bypasses the throttle.
    fun loadPlaylists(force: Boolean = false): Boolean {
        val currState = state.value
        if (currState?.isWorking == true) return false
        if (lastPlaylistSync.plus(syncTimeout) > timeDuration && !force) return true

        val playlistSyncFlow = playlistRepo.syncPlaylists(args.program)
        launchFlow(playlistSyncFlow)
        return true
    }

    fun createPlaylist(name: String) {
        val currState = state.value
        if (currState?.isWorking == true) return popupError(R.string.error_working)
        // Only an empty name is rejected; a name of spaces passes.
        if (name.length > 0) {
            val pushFlow = playlistRepo.createPlaylist(args.program, name)
            launchFlow(pushFlow, true)
        } else {
            popupError(R.string.error_playlist_name_required)
        }
    }

    fun renamePlaylist(playlist: Playlist, name: String) {
        val currState = state.value
        if (currState?.isWorking == true) return popupError(context.getString(R.string.error_working))
        if (name.length > 0) {
            val pushFlow = playlistRepo.renamePlaylist(playlist, name)
            launchFlow(pushFlow, true)
        } else {
            popupError(R.string.error_playlist_name_required)
        }
    }

    fun removePlaylist(playlist: Playlist) {
        val currState = state.value
        if (currState?.isWorking == true) return popupError(R.string.error_working)
        val pushFlow = playlistRepo.removePlaylist(playlist)
        launchFlow(pushFlow, true)
    }

    // popup is true for user actions, so their errors show as popups; sync errors are posted with
    // a retry instead.
    private fun launchFlow(flw: Flow<Resource<PlaylistsJson>>, popup: Boolean = false) {
        launch {
            runFlow(flw, popup)
        }
    }

    private suspend fun runFlow(flw: Flow<Resource<PlaylistsJson>>, popup: Boolean) {
        flw.collect {
            when (it) {
                is Resource.Loading -> {
                    // Passes a check that reports whether a list has already been loaded.
                    postLoading { _playlists.value != null }
                }
                is Resource.Result -> {
                    clearError()
                    // Replaces the whole list with the server's response.
                    _playlists.postValue(it.value.playlists.map(::Playlist))
                    lastPlaylistSync = timeDuration
                }
                is Resource.Error -> when {
                    popup -> popupError(it)
                    it.status != 666 -> postError(it) {
                        loadPlaylists(true)
                    }
                }
            }
        }
        // Runs after the flow completes, whether it ended with a result or an error. It is not
        // reached if collect throws.
        postReady()
    }

    override fun clearError() {
        errorDelegate.clearError()
    }

    override fun clearInfo() {
        errorDelegate.clearInfo()
    }

    // Exposed straight from the delegate, so the delegate's own calls and these forwarders feed
    // the same LiveData.
    override val infoMessage: LiveData<ViewModelInfo?>
        get() = errorDelegate.infoMessage

    override fun popupError(@StringRes message: Int, callback: (() -> Unit)?) {
        errorDelegate.popupError(message, callback)
    }

    override fun <T> popupError(res: ApiResponse.Error<T>, callback: (() -> Unit)?) {
        errorDelegate.popupError(res, callback)
    }

    override fun <T> popupError(res: Resource.Error<T>, callback: (() -> Unit)?) {
        errorDelegate.popupError(res, callback)
    }

    override fun popupError(message: String, callback: (() -> Unit)?) {
        errorDelegate.popupError(message, callback)
    }

    override fun popupInfo(@StringRes message: Int, callback: (() -> Unit)?) {
        errorDelegate.popupInfo(message, callback)
    }

    // This is the fullest error form, with status, message, trace and popup flag. Like the other
    // overloads below, it only forwards to the delegate.
    override fun postError(status: Int, message: ReString, trace: Trace?, popup: Boolean, callback: (() -> Unit)?) {
        errorDelegate.postError(status, message, trace, popup, callback)
    }

    override fun postError(@StringRes message: Int, callback: (() -> Unit)?) {
        errorDelegate.postError(message, callback)
    }

    override fun <T> postError(res: ApiResponse.Error<T>, callback: (() -> Unit)?) {
        errorDelegate.postError(res, callback)
    }

    override fun <T> postError(res: Resource.Error<T>, callback: (() -> Unit)?) {
        errorDelegate.postError(res, callback)
    }

    override fun postError(message: String, callback: (() -> Unit)?) {
        errorDelegate.postError(message, callback)
    }

    // Info messages take the same forwarding path as errors.
    override fun postInfo(message: ReString, callback: (() -> Unit)?) {
        errorDelegate.postInfo(message, callback)
    }
}
