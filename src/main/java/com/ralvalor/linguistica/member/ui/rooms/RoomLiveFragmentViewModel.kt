/*
 * Holds the state of a live room screen: the room taken from the navigation arguments, a start
 * countdown, a listener count text, and the call and mic state. A CountDownTimer started at
 * construction publishes the remaining seconds while the room is in Countdown, and clears the live
 * speakers when it finishes. Pusher events passed to updateRoom and reloads from syncSpeakers
 * replace the room value, while updateListenerCount and muteSpeaker go through RoomRepo flows.
 * When the view model is cleared, the room is left on the global scope, postReady follows, and the
 * timer is cancelled.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.Context
import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomState
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.PusherEnterEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherStateEventWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.DolbyState
import com.ralvalor.linguistica.member.services.PusherService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ViewModelInfo
import com.ralvalor.linguistica.member.util.ReString
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.Trace
import com.ralvalor.linguistica.member.util.launch
import com.ralvalor.linguistica.member.util.launchTraced

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope

class RoomLiveFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,

    val pusherService: PusherService,
    val roomRepo: RoomRepo
): BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

    /**
     * Read once; args.room stays the room sent to every repo call, even after the room LiveData is
     * replaced.
     */
    private val args = RoomLiveFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val isListener = MutableLiveData(args.listenerOnly)

    val room = MutableLiveData(args.room)
    private val timer: CountDownTimer
    private val _timeout = MutableLiveData<Long>()
    private val _listenerCount = MutableLiveData<String>(null)

    val timeout: LiveData<Long> get() = _timeout.asLiveData()
    val listenerCount: LiveData<String> get() = _listenerCount.asLiveData()

    /**
     * Example: a Workshop room with free speaker slots gives false. Each read of this property
     * builds a new mapped LiveData.
     */
    val canJoinAsSpeaker: LiveData<Boolean>
        get() = room.map { it.availableSpeakerSlots && it.type != RoomType.Workshop }

    val callState = MediatorLiveData(DolbyState.CONNECTING)
    val isMicOn = MediatorLiveData(true)

    init {
        // Ticks every 1000 ms, counting down from args.room.timeLeft milliseconds.
        timer = object : CountDownTimer(args.room.timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (room.value?.state == RoomState.Countdown) {
                    // Integer division truncates, so 59999 ms shows as 59. Outside Countdown,
                    // _timeout keeps its last value, or null if it was never set, which updateRoom
                    // checks.
                    _timeout.postValue(millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                // Copies the room with no live speakers; if the room is null, null is posted.
                room.postValue(room.value?.copy(speakersLive = emptyList()))
            }
        }
        timer.start()
    }

    fun updateListenerCount(context: Context) {
        launch {
            // Only Result values update the text; Loading and Error emissions are ignored.
            roomRepo.pingRoom(args.room).collect { res ->
                if (res is Resource.Result)
                    _listenerCount.postValue(
                        context.getString(R.string.room_listener_count, res.value.numListeners)
                    )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The view model scope is already cancelled here, so leave the room on the global scope
        GlobalScope.launchTraced { leaveRoomTask() }
        // The timer is cancelled after the leave task is scheduled, so a pending tick cannot post
        // a new timeout.
        timer.cancel()
    }

    suspend fun muteSpeaker(muted: Boolean) {
        // Picks the repo call from the flag; errors are only logged and no state changes.
        val fn = if (muted) roomRepo::muteSpeaker else roomRepo::unmuteSpeaker
        fn(args.room).collect { res ->
            if (res is Resource.Error) {
                Log.e("RoomLive", res.message)
            }
        }
    }

    private suspend fun leaveRoomTask() {
        roomRepo.leaveRoom(args.room).collect { res ->
            when (res) {
                is Resource.Loading -> {}
                is Resource.Result -> {}
                is Resource.Error -> {
                    Log.e(RoomLiveFragmentViewModel::class.java.name, "The room has not been left properly")
                }
            }
        }

        // Runs after the leave flow completes, even when it emitted an error.
        postReady()
    }

    fun updateRoom(event: BaseEventJson) {
        when (event) {
            is PusherStateEventWrapperJson -> {
                // State events for other rooms, or before a room is set, are ignored. The value is
                // set directly, so this must be called on the main thread.
                if (room.value == null || event.stateEvent.roomId != room.value!!.id) return
                room.value = room.value?.copy(state = event.stateEvent.roomState)
            }
            is PusherEnterEventWrapperJson -> {
                // Enter events apply only while the timeout is known; at zero or unset they are
                // dropped.
                if (room.value == null || event.room.id != room.value!!.id || timeout.value == null) return
                if (timeout.value!! > 0) {
                    room.value = room.value?.copy(speakersLive = event.room.speakersLive)
                    return
                }
            }
            // Booking, edit and mute events do not change the live room shown here.
            else -> {}
        }
    }

    fun syncSpeakers() {
        launch {
            roomRepo.loadRoom(args.room).collect { res ->
                if (res is Resource.Result) {
                    // Replaces the whole room, state included, with the loaded copy.
                    room.value = res.value.room
                }
            }
        }
    }
}
