/*
 * Drives the rooms screen for the program named in the navigation arguments. It loads rooms
 * through RoomRepo into shared LiveData, removes rooms, and books or unbooks them. Each action is
 * ignored while state reports work in progress, runs in a coroutine and collects a Resource flow
 * of Loading, Error and Result. A successful load starts PusherService with the key from the
 * result and registers this model as receiver, and clearing the model destroys the service.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomsJson
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.PusherReceiver
import com.ralvalor.linguistica.member.services.PusherService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.home.HomeFragmentArgs
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch
import javax.inject.Inject

class RoomsFragmentViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	authService: AuthService,
	val pusherService: PusherService,
	val roomRepo: RoomRepo
): BaseViewModel(), PusherReceiver, ErrorViewModel by DefaultErrorViewModel(authService) {
	private val args = HomeFragmentArgs.fromSavedStateHandle(savedStateHandle)

	// data
	val data: MutableLiveData<RoomsJson> get() = roomRepo.data[args.program]!!
	/**
	 * EDIT_L360 only when the loaded user's groups.l360 is true; missing data, user or groups
	 * gives EDIT.
	 */
	val editMode: RoomEditDialog.ViewMode get() {
		data.value?.let {
			it.user?.apply {
				if (groups?.l360 == true) return RoomEditDialog.ViewMode.EDIT_L360
			}
		}

		return RoomEditDialog.ViewMode.EDIT
	}

	// overrides
	override fun onCleared() {
		super.onCleared()
		pusherService.destroy()
	}

	// rooms actions
	fun loadRooms() {
		if (state.value?.isWorking == true) return
		launch { loadRoomsTask() }
	}

	private suspend fun loadRoomsTask() {
		roomRepo.getRooms(args.program).collect {
			if (it is Resource.Loading) {
				// The lambda tells whether a room list is already present.
				postLoading { data.value != null }
			} else if (it is Resource.Error) {
				postError(it, this::loadRooms)
			} else if (it is Resource.Result) {
				clearError()
				pusherService.init(args.program, it.value.pusherKey)
				pusherService.setReceiver(this)
				data.postValue(it.value)
			}
		}

		postReady()
	}

	// room actions
	fun removeRoom(room: RoomJson) {
		if (state.value?.isWorking == true) return
		launch { removeRoomTask(room) }
	}

	private suspend fun removeRoomTask(room: RoomJson) {
		roomRepo.removeRoom(room).collect {
			if (it is Resource.Loading) {
				postLoading(false)
			} else if (it is Resource.Error) {
				popupError(it)
			} else if (it is Resource.Result) {
				clearError()
				// Reloads in the same coroutine, so the list shows the removal before postReady
				// runs.
				loadRoomsTask()
			}
		}

		postReady()
	}

	// room booking actions
	fun toggleRoomBooking(room: RoomJson): LiveData<RoomJson>? {
		// Callers get null rather than LiveData when busy.
		if (state.value?.isWorking == true) return null
		val ret = MutableLiveData<RoomJson>()
		launch {
			roomBookingTask(room, ret)
		}

		return ret
	}

	private suspend fun roomBookingTask(room: RoomJson, ret: MutableLiveData<RoomJson>) {
		// The current booked flag picks the opposite call.
		val block =
			if (room.booked) roomRepo.unbookRoom(room) else roomRepo.bookRoom(room)

		block.collect {
			if (it is Resource.Loading) {
				postLoading(false)
			} else if (it is Resource.Error) {
				popupError(it)
				// Null tells observers of the returned LiveData that the toggle failed.
				ret.postValue(null)
			} else if (it is Resource.Result) {
				clearError()
				loadRoomsTask()
				ret.postValue(it.value.room)
			}
		}

		postReady()
	}

	// pusher (event)
	override fun event(json: BaseEventJson) {
		// Pusher events go to the repo for this program, which updates the shared room data.
		roomRepo.updateRoom(args.program, json)
	}
}
