/*
 * Holds the strips for the program and filter from the fragment's saved arguments, plus a flag
 * that newer content exists. Construction starts the first load, which collects the repo's stream
 * and reports loading, result or error through the shared state. Each result resets the
 * new-content flag and the fingerprint clock. checkFingerprint asks the server whether the loaded
 * strips are stale, throttled by fingerprintTimeout; loadMore pages into one strip, and a 409 from
 * either raises newContent.
 */
package com.ralvalor.linguistica.member.ui.strip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.data.models.strip.StripListMeta
import com.ralvalor.linguistica.member.extensions.timeDuration
import com.ralvalor.linguistica.member.repos.StripRepo
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import com.ralvalor.linguistica.member.util.stLiveData
import javax.inject.Inject

class StripFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    private val stripRepo: StripRepo,
    val networkService: NetworkService,
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    private val args = StripFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Meta from the last successful load; checkFingerprint does nothing while it is null.
     */
    internal var stripsMeta: StripListMeta? = null
    internal val _strips = MutableLiveData<List<Strip>>()
    internal val _newContent = MutableLiveData(false)

    /**
     * Time of the last load or staleness check, measured against fingerprintTimeout.
     */
    private var lastFingerprintCheck = timeDuration

    val newContent: LiveData<Boolean>
        get() = _newContent

    val strips: LiveData<List<Strip>>
        get() = _strips

    init {
        loadHomeStrips()
    }

    fun loadHomeStrips() {
        launch { loadHomeStripsTask() }
    }

    private suspend fun loadHomeStripsTask() {
        // Skips the load while the state is marked working, so overlapping calls don't start
        // parallel collections.
        state.value?.let { if (it.isWorking) return}
        stripRepo.getHomeStrips(args.program, args.filter).collect {
            when (it) {
                is Resource.Loading -> postLoading { _strips.value != null }

                is Resource.Result -> {
                    clearError()
                    _newContent.postValue(false)

                    stripsMeta = it.value.meta
                    _strips.postValue(it.value.strips)
                    // Fresh content restarts the throttle, delaying the next staleness check by a
                    // full timeout.
                    lastFingerprintCheck = timeDuration
                }

                is Resource.Error -> postError(it, this::loadHomeStrips)
            }
        }
        postReady()
    }

    fun checkFingerprint() {
        state.value?.let {
            if (it.isWorking)
                return
        }

        // Example: last check at 100 s with a 30 s timeout, so a call at 120 s is skipped and one
        // at 131 s proceeds. The clock moves before launching, so calls during the request are
        // skipped too.
        if (!networkService.isOffline && stripsMeta != null && lastFingerprintCheck + fingerprintTimeout < timeDuration) {
            lastFingerprintCheck = timeDuration

            launch {
                val meta = stripsMeta ?: return@launch
                // Successes and other error statuses are ignored, so a failed staleness check
                // shows no error.
                when (val it = stripRepo.checkUpToDate(args.program, meta)) {
                    is ApiResponse.Error -> {
                        // 409 signals that newer content is available
                        if (it.status == 409) {
                            _newContent.postValue(true)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Emits the repo's range, or null on error; other errors offer loadHomeStrips as the retry.
     */
    fun loadMore(strip: Strip): LiveData<IntRange?> {
        return stLiveData {
            when (val it = stripRepo.loadMore(strip)) {
                is Resource.Result -> emit(it.value)

                is Resource.Error -> {
                    if (it.status == 409) {
                        _newContent.postValue(true)
                    } else {
                        postError(it, this@StripFragmentViewModel::loadHomeStrips)
                    }
                    emit(null)
                }
                // loadMore answers with a Result or an Error only.
                is Resource.Loading -> {}
            }
        }
    }
}
