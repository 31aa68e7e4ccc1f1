/*
 * Loads the announcements for the program given in the screen's navigation arguments and publishes
 * them as LiveData. Loading starts when the view model is constructed and runs again on every sync
 * call. Each Resource that StripRepo emits becomes one of three things: a loading state, a new
 * value, or an error whose retry calls sync. Ready is posted once the stream ends.
 */
package com.ralvalor.linguistica.member.ui.announcements

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ralvalor.linguistica.member.data.models.Announcements
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.StripRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

class AnnouncementsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    private val stripRepo: StripRepo
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    /**
     * The program argument from the saved state picks which announcements StripRepo returns.
     */
    private val args: AnnouncementsFragmentArgs =
        AnnouncementsFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _announcements = MutableLiveData<Announcements>()
    val announcements get() = _announcements.asLiveData()

    init {
        sync()
    }

    fun sync() {
        launch { syncTask() }
    }

    private suspend fun syncTask() {
        stripRepo.getAnnouncements(args.program).collect {
            // The loading lambda tells postLoading whether announcements already hold a value.
            when (it) {
                is Resource.Loading -> postLoading { announcements.value != null }
                is Resource.Result -> _announcements.postValue(it.value)
                is Resource.Error -> postError(it, ::sync)
            }
        }
        // This line is reached only after the flow completes, so ready follows the last emission.
        postReady()
    }
}
