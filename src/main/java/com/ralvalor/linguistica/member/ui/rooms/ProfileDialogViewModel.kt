/*
 * Backs a dialog that edits a room profile's display image for the program named in the
 * saved-state arguments. Loading starts in init and streams repo Resource values into the profile
 * and image LiveData, and setImage and clearImage then change the image locally. save compares the
 * chosen image with the loaded one. If it is unchanged, save only flags saved; if it was cleared,
 * save writes a profile with no image; otherwise it uploads the image first and stores the URL
 * returned. Each repo flow reports loading and errors through the shared error state, and
 * postReady runs once its flow completes.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ralvalor.linguistica.member.data.json.RoomProfileJson
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

class ProfileDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    private val roomRepo: RoomRepo,
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

    /**
     * Throws at construction if the saved state holds no arguments under this key.
     */
    val args = savedStateHandle.get<ProfileDialog.Arguments>("_dialog_args")!!

    private val _profile = MutableLiveData<RoomProfileJson>()
    val profile: LiveData<RoomProfileJson> = _profile.asLiveData()

    private val _saved = MutableLiveData(false)
    val saved: LiveData<Boolean> = _saved.asLiveData()

    /**
     * Holds the current image choice: the loaded profile's URL, a picked Uri's string, or null for
     * no image.
     */
    private val _image = MutableLiveData<String?>(null)
    val image: LiveData<String?> = _image.asLiveData()

    init {
        loadProfile()
    }

    fun loadProfile() {
        launch {
            loadProfileTask()
        }
    }

    private suspend fun loadProfileTask() {
        // collect suspends until the flow completes, so postReady runs only after the last
        // emission; errors pass loadProfile as their callback.
        roomRepo.getProfile(args.program).collect { res ->
            when (res) {
                is Resource.Loading -> postLoading()
                is Resource.Error -> postError(res, ::loadProfile)
                is Resource.Result -> {
                    clearError()

                    _profile.postValue(res.value.profile)
                    _image.postValue(res.value.profile.displayImage)
                }
            }
        }

        postReady()
    }

    fun save() {
        // A null state, before anything has been posted, also allows saving; only an in-progress
        // state blocks it.
        val s = state.value
        if (s == null || !s.isWorking) {
            launch {
                saveTask()
            }
        }
    }

    private suspend fun saveTask() {
        val p = profile.value ?: return
        // Equal values, such as both null or the same URL, mean nothing changed, so saved is set
        // without a repo call.
        if (p.displayImage == image.value) {
            _saved.postValue(true)
        } else {
            val url = image.value
            if (url == null) {
                // Only the image changes to null; name, initials and uid are copied from the
                // loaded profile.
                val np = RoomProfileJson(p.displayName, p.displayInitials, null, p.uid)
                saveTask(np)
            } else {
                // A newly picked image is uploaded first; the profile then stores the returned URL
                val uploaded = uploadTask(url) ?: return

                val np = RoomProfileJson(p.displayName, p.displayInitials, uploaded, p.uid)
                saveTask(np)
            }
        }
    }

    private suspend fun saveTask(np: RoomProfileJson) {
        roomRepo.updateProfile(args.program, np).collect { res ->
            when (res) {
                is Resource.Loading -> postLoading()
                is Resource.Error -> postError(res, ::clearError)
                is Resource.Result -> {
                    clearError()
                    _saved.postValue(true)
                }
            }
        }

        postReady()
    }

    private suspend fun uploadTask(url: String): String? {
        // Stays null unless a Result is emitted; if several arrive, the last one wins.
        var uploaded: String? = null

        roomRepo.uploadAvatar(args.program, url).collect { res ->
            when (res) {
                is Resource.Loading -> postLoading()
                is Resource.Error -> postError(res, ::clearError)
                is Resource.Result -> {
                    uploaded = res.value.displayImage
                }
            }
        }

        postReady()

        return uploaded
    }

    fun setImage(uri: Uri) {
        _image.postValue(uri.toString())
    }

    fun clearImage() {
        _image.postValue(null)
    }
}
