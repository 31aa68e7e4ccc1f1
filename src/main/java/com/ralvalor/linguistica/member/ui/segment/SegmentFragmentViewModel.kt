/*
 * Supplies a segment screen with one Segment, picked by navigation arguments from one of three
 * sources: the segment repository by program and URL when no playlist is given, the cached
 * playlist, or the downloaded playlist when playing offline. Construction starts the
 * MediaConnector and runs the first load, and onCleared stops the connector. Repository fetches
 * run in a coroutine that turns each Resource emission into the loading, error and ready state
 * shared through BaseViewModel and ErrorViewModel.
 */
package com.ralvalor.linguistica.member.ui.segment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.segment.Segment
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.media.MediaConnector
import com.ralvalor.linguistica.member.repos.PlaylistCache
import com.ralvalor.linguistica.member.repos.SegmentRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SegmentFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    @ApplicationContext context: Context,
    private val segmentRepo: SegmentRepo,
    private val playlistCache: PlaylistCache
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

    private val args = SegmentFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val mediaConnector = MediaConnector(context)

    private val _segment = MutableLiveData<Segment>()
    val segment: LiveData<Segment>
        get() = _segment.asLiveData()

    /**
     * Only onPrev and onNext change this, and nothing here resets it to DEFAULT.
     */
    var slideDirection = SlideDirection.DEFAULT

    init {
        mediaConnector.start()
        loadSegment()
    }

    override fun onCleared() {
        super.onCleared()
        mediaConnector.stop()
    }

    /**
     * True when no segment has been posted and state reports isWorking as false, for example after
     * an error or a missing playlist item; a null state counts as not loaded.
     */
    val segmentNotLoaded
        get() = _segment.value == null && state.value?.isWorking == false

    /**
     * True only for a standalone segment (playlistId -1) that is not played offline.
     */
    val showAdd
        get() = args.playlistId == -1 && !args.playOffline

    /**
     * Returns false and does nothing while a load is running, otherwise true; force skips the
     * cached repository lookup and refetches.
     */
    fun loadSegment(force: Boolean = false): Boolean {
        if (state.value?.isWorking == true)
            return false
        if (args.playlistId == -1) {
            val url = args.url
            if (url != null) {
                val segment = segmentRepo[args.program, url]
                // A cache hit is posted at once; a miss or force starts a fetch.
                if (segment == null || force) {
                    launch {
                        loadSegmentTask(url, force)
                    }
                } else {
                    _segment.postValue(segment!!)
                    postReady()
                }
            } else {
                // The retry action calls loadSegment again without force.
                postError(R.string.error_segment) {
                    loadSegment()
                }
            }
        } else if (!args.playOffline) {
            // If the playlist or the item index is absent, no segment is posted, but postReady is
            // still called.
            playlistCache[args.program][args.playlistId].value?.let {
                it.items.getOrNull(args.playlistItemIndex)?.let { item -> _segment.postValue(item.segment) }
            }
            postReady()
        } else {
            playlistCache[args.program].getDownloaded(args.playlistId)?.let {
                it.items.getOrNull(args.playlistItemIndex)?.let { item -> _segment.postValue(item.segment) }
            }
            postReady()
        }
        return true
    }

    private suspend fun loadSegmentTask(url: String, force: Boolean) {
        segmentRepo.fetchSegment(args.program, url, force).collect { result ->
            when (result) {
                is Resource.Loading -> {
                    // The lambda tells postLoading whether a segment is already shown.
                    postLoading { segment.value != null }
                }
                is Resource.Result -> {
                    clearError()
                    _segment.postValue(result.value)
                }
                is Resource.Error -> {
                    postError(result) { loadSegment() }
                }
            }
        }
        // Runs only after the flow completes, whatever its last emission was.
        postReady()
    }

    fun onPrev() {
        slideDirection = SlideDirection.TO_RIGHT
    }

    fun onNext() {
        slideDirection = SlideDirection.TO_LEFT
    }

}
