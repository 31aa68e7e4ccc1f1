/*
 * Loads one episode for the screen's navigation arguments and exposes it as LiveData for the
 * episode UI. Loading starts once from the initializer; a successful response fills both the
 * episode and its strip list, and a failed one posts an error whose dismiss action loads again.
 * Derived flags read the same episode LiveData, and the PDF and flashcard ones also ask the auth
 * service about program access. Error and info handling is forwarded to a shared delegate so the
 * screen observes one ViewModel.
 */
package com.ralvalor.linguistica.member.ui.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.ralvalor.linguistica.member.data.json.EpisodeJson
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.common.PlaylistEpisodeViewModel
import com.ralvalor.linguistica.member.ui.common.ViewModelInfo
import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.Trace
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

class EpisodeFragmentViewModel @Inject internal constructor(
    savedStateHandle: SavedStateHandle,
    private val authService : AuthService,
    private val apiService : ApiService
) : BaseViewModel(),
    PlaylistEpisodeViewModel,
    ErrorViewModel {

    /**
     * Every error and info member in the region below forwards to this delegate, so its state is
     * what the UI sees.
     */
    private val errorDelegate = DefaultErrorViewModel(authService)

    /**
     * Supplies the program, type and id that both the request and the access checks use.
     */
    private val args = EpisodeFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _playlist = MediatorLiveData<EpisodeJson>()
    private val _playlistItems = MediatorLiveData<List<StripItem>>()

    init {
        loadEpisode()
    }

    override val name: LiveData<String?> get() = playlist.map { value ->
        value?.name
    }

    /**
     * False while no episode is loaded; otherwise it needs both a PDF in the episode and content
     * access to the argument program.
     */
    override val hasPdf get() = playlist.map { value ->
        value?.pdf != null && authService.hasContentAccess(args.program)
    }

    override val hasFlashcard get() = playlist.map { value ->
        value?.flashcard != null && authService.hasContentAccess(args.program)
    }

    /**
     * Becomes true as soon as any episode has been loaded, with no access check.
     */
    val hasDownload get() = playlist.map { value ->
        value != null
    }

    val playlist : LiveData<EpisodeJson> get() = _playlist
    val playlistItems : LiveData<List<StripItem>> get() = _playlistItems.asLiveData()

    /**
     * Returns false without doing anything while the base state reports work in progress, so
     * repeated calls do not stack requests.
     */
    private fun loadEpisode(): Boolean {
        val oldState = state.value
        if (oldState != null && oldState.isWorking) {
            // ignore in working state
            return false
        }

        // The lambda yields true when an episode is already held, false on the first load.
        postLoading {
            // true when an episode is already loaded
            playlist.value != null
        }

        launch {
            // The path is built from the type, and the id is sent as a string parameter, so id 42
            // becomes "id" to "42".
            val response = apiService.get<EpisodeJson>(args.program, "series/" + args.type.path) {
                params = mapOf("id" to args.id.toString())
            }
            if (response is ApiResponse.Success) {
                // Drops any earlier error before new data is shown.
                clearError()
                val episodeData = response.value
                _playlist.postValue(episodeData)
                _playlistItems.postValue(
                    episodeData.items.map {
                        // Each item keeps its own program rather than the argument program.
                        StripItem(it.program, it.stripItem)
                    }
                )
            } else if (response is ApiResponse.Error) {
                // Dismissing the error starts a fresh load as a retry.
                postError(response) {
                    loadEpisode()
                }
            }

            // Reached for success, error and any other response kind, so the loading state is left
            // in every case.
            postReady()
        }

        return true
    }

    //region error
    override fun clearError() = errorDelegate.clearError()

    override fun clearInfo() = errorDelegate.clearInfo()

    override val infoMessage: LiveData<ViewModelInfo?> get() = errorDelegate.infoMessage

    override fun popupError(resId: Int, onDismiss: (() -> Unit)?) = errorDelegate.popupError(resId, onDismiss)

    override fun <T> popupError(res: ApiResponse.Error<T>, onDismiss: (() -> Unit)?) = errorDelegate.popupError(res, onDismiss)

    override fun <T> popupError(res: Resource.Error<T>, onDismiss: (() -> Unit)?) = errorDelegate.popupError(res, onDismiss)

    override fun popupError(message: String, onDismiss: (() -> Unit)?) = errorDelegate.popupError(message, onDismiss)

    override fun popupInfo(title: Int, onDismiss: (() -> Unit)?) = errorDelegate.popupInfo(title, onDismiss)

    /**
     * This and the other members of this region only pass their arguments to the delegate
     * unchanged.
     */
    override fun postError(status: Int, message: ReString, trace: Trace?, force: Boolean, onDismiss: (() -> Unit)?) = errorDelegate.postError(status, message, trace, force, onDismiss)

    override fun postError(resId: Int, onDismiss: (() -> Unit)?) = errorDelegate.postError(resId, onDismiss)

    override fun <T> postError(res: ApiResponse.Error<T>, onDismiss: (() -> Unit)?) = errorDelegate.postError(res, onDismiss)

    override fun <T> postError(res: Resource.Error<T>, onDismiss: (() -> Unit)?) = errorDelegate.postError(res, onDismiss)

    override fun postError(message: String, onDismiss: (() -> Unit)?) = errorDelegate.postError(message, onDismiss)

    override fun postInfo(message: ReString, onDismiss: (() -> Unit)?) = errorDelegate.postInfo(message, onDismiss)
    //endregion
}
