/*
 * Holds the room list's edit-mode flag and runs room joins through RoomRepo. Joins report their
 * progress and errors through the BaseViewModel state and the delegated ErrorViewModel. Edit mode
 * can only turn on while NetworkService reports the device online.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralvalor.linguistica.member.data.json.RoomEnterWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource

import javax.inject.Inject

class RoomListViewModel @Inject constructor(
    authService: AuthService,
    private val networkService: NetworkService,
    private val roomRepo: RoomRepo
): BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

    private val _edit = MutableLiveData(false)
    val edit: LiveData<Boolean> get() = _edit.asLiveData()
    /**
     * Treats an unset value as false and flips it. setEdit then also requires the device to be
     * online: if it is false and offline, the result stays false.
     */
    fun toggleEdit() { setEdit(!(_edit.value ?: false) and networkService.isOnline) }
    /**
     * The non-short-circuit and always reads isOnline. Because postValue updates edit
     * asynchronously, a toggle made just after a set may still see the old value.
     */
    fun setEdit(value: Boolean) { _edit.postValue(value and networkService.isOnline) }

    suspend fun joinRoom(room: RoomJson, listener: Boolean, callback: (RoomEnterWrapperJson) -> Unit) {
        // A join that arrives while another is working returns at once, so it never calls
        // postReady.
        if (state.value?.isWorking == true) return // do not reenter while working
        // collect suspends until the repo flow ends. Loading marks the state busy, Result hands
        // the enter wrapper to the caller's callback, and Error shows a popup without stopping
        // collection.
        roomRepo.joinRoom(room, listener).collect { resource -> when (resource) {
            is Resource.Loading -> postLoading(true)
            is Resource.Result -> callback(resource.value)
            is Resource.Error -> popupError(resource)
        } }
        // Reached only once collect returns normally, so both success and error paths end with the
        // state posted ready.
        postReady()
    }
}
