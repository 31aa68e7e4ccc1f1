/*
 * Wraps each room, profile and condition call of ApiRoomService in a flow and keeps a per-program
 * cache of room lists in step with the answers. Calls whose answer carries a room write it into
 * the cache by id before emitting. Pusher events enter through the public updateRoom, which picks
 * a transform for the event type and hands it to the private one. Neither path writes anything
 * until a collector has put a RoomsJson into data.
 */
package com.ralvalor.linguistica.member.repos

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.data.json.BaseEventJson
import com.ralvalor.linguistica.member.data.json.DolbyTokenJson
import com.ralvalor.linguistica.member.data.json.MessageJson
import com.ralvalor.linguistica.member.data.json.PingJson
import com.ralvalor.linguistica.member.data.json.PusherBookEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherEditEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherEnterEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherStateEventWrapperJson
import com.ralvalor.linguistica.member.data.json.PusherTalkMutedWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomEnterWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomProfileDisplayImageJson
import com.ralvalor.linguistica.member.data.json.RoomProfileJson
import com.ralvalor.linguistica.member.data.json.RoomProfileWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomWrapperJson
import com.ralvalor.linguistica.member.data.json.RoomsJson
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiRoomService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

private const val PATH_ROOMS = "rooms"

/**
 * Paths with %d get the room id through roomPath, so rooms/%d becomes rooms/42 for room 42.
 */
private const val PATH_ROOM = "rooms/%d"

private const val PATH_PROFILE = "profile"
private const val PATH_PROFILE_AVATAR = "profile/avatar"

private const val PATH_CONDITION_ADD = "profile/condition"
private const val PATH_CONDITION = "condition"

private const val PATH_DOLBY_TOKEN = "dolby/token"

private const val PATH_ROOM_BOOKING = "rooms/%d/booking"

private const val PATH_ROOM_LIVE = "rooms/%d/live"

private const val PATH_ROOM_MUTE = "rooms/%d/muteSpeaker"

private const val PATH_ROOM_PING = "rooms/%d/l360Ping"

private const val JPEG_QUALITY = 90

/**
 * Rooms API of each program. Every call is a cold flow that emits Loading and then one Result or
 * Error. data holds the rooms list of each program (filled by its collectors); Pusher events and
 * the rooms the API returns are applied to it in place.
 */
@Singleton
class RoomRepo @Inject constructor(
    @ApplicationContext val context: Context,
    val apiService: ApiRoomService
) {

    /**
     * One LiveData per Program value, so getValue in updateRoom always finds an entry; each starts
     * with a null value until a collector sets a list.
     */
    val data: Map<Program, MutableLiveData<RoomsJson>> =
        Program.values().associateWith { MutableLiveData<RoomsJson>() }

    /**
     * Fetches the program's room lists; the result is only emitted, not stored in data.
     */
    fun getRooms(program: Program): Flow<Resource<RoomsJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.get<RoomsJson>(program, PATH_ROOMS).asResource())
    }

    fun createRoom(room: RoomJson): Flow<Resource<RoomWrapperJson>> = flow {
        emit(Resource.Loading())
        // The new room is matched only by id, so it is not added to any list; the cache changes
        // only if that id is already present.
        emitRoom(room.program, apiService.post(room.program, PATH_ROOMS, CreateRoomOptions(room)))
    }

    fun updateRoom(room: RoomJson): Flow<Resource<RoomWrapperJson>> = flow {
        emit(Resource.Loading())
        // The whole room is sent by PUT to its own path; the server's answer, not the room passed
        // in, is what lands in the cache.
        emitRoom(room.program, apiService.put(room.program, roomPath(PATH_ROOM, room), UpdateRoomOptions(room)))
    }

    fun loadRoom(room: RoomJson): Flow<Resource<RoomWrapperJson>> = flow {
        emit(Resource.Loading())
        // Refetches one room and swaps the server copy into every list holding its id.
        emitRoom(room.program, apiService.get(room.program, roomPath(PATH_ROOM, room)))
    }

    fun removeRoom(room: RoomJson): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        // Deletion leaves the cached lists untouched; the removed room stays in data.
        emit(apiService.delete<MessageJson>(room.program, roomPath(PATH_ROOM, room)).asResource())
    }

    fun bookRoom(room: RoomJson): Flow<Resource<RoomWrapperJson>> = flow {
        emit(Resource.Loading())
        // Booking and unbooking use POST and DELETE on the same path, and the room in either
        // answer replaces the cached copy.
        emitRoom(room.program, apiService.post(room.program, roomPath(PATH_ROOM_BOOKING, room)))
    }

    fun unbookRoom(room: RoomJson): Flow<Resource<RoomWrapperJson>> = flow {
        emit(Resource.Loading())
        emitRoom(room.program, apiService.delete(room.program, roomPath(PATH_ROOM_BOOKING, room)))
    }

    fun joinRoom(room: RoomJson, listenerOnly: Boolean): Flow<Resource<RoomEnterWrapperJson>> = flow {
        emit(Resource.Loading())
        val res = apiService.post<RoomEnterWrapperJson>(
            room.program, roomPath(PATH_ROOM_LIVE, room), JoinRoomOptions(listenerOnly)
        ).asResource()
        // The room inside the enter answer replaces the cached one before the Result is emitted,
        // so a collector reacting to it already sees the new room in data.
        if (res is Resource.Result) updateRoom(room.program, res.value.room.id, ReplaceRoomTransform(res.value.room))
        emit(res)
    }

    fun leaveRoom(room: RoomJson): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.delete<MessageJson>(room.program, roomPath(PATH_ROOM_LIVE, room)).asResource())
    }

    fun muteSpeaker(room: RoomJson): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        // Mute, unmute and leave answer with a message only, so the cache is left as it is.
        emit(apiService.post<MessageJson>(room.program, roomPath(PATH_ROOM_MUTE, room)).asResource())
    }

    fun unmuteSpeaker(room: RoomJson): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.delete<MessageJson>(room.program, roomPath(PATH_ROOM_MUTE, room)).asResource())
    }

    fun pingRoom(room: RoomJson): Flow<Resource<PingJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.get<PingJson>(room.program, roomPath(PATH_ROOM_PING, room)).asResource())
    }

    fun getDolbyToken(room: RoomJson): Flow<Resource<DolbyTokenJson>> = flow {
        emit(Resource.Loading())
        // Only room.program is read; the token path holds no room id, so any room of the same
        // program makes the same request.
        emit(apiService.get<DolbyTokenJson>(room.program, PATH_DOLBY_TOKEN).asResource())
    }

    fun getProfile(program: Program): Flow<Resource<RoomProfileWrapperJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.get<RoomProfileWrapperJson>(program, PATH_PROFILE).asResource())
    }

    fun updateProfile(program: Program, profile: RoomProfileJson): Flow<Resource<RoomProfileWrapperJson>> = flow {
        emit(Resource.Loading())
        // The profile is sent whole by PUT; the answer is emitted as is and the room cache is
        // untouched.
        emit(apiService.put<RoomProfileWrapperJson>(program, PATH_PROFILE, UpdateProfileOptions(profile)).asResource())
    }

    fun uploadAvatar(program: Program, url: String): Flow<Resource<RoomProfileDisplayImageJson>> = flow {
        // This body emits nothing itself; uploadAvatarFlow emits Loading and the result on this
        // collector.
        uploadAvatarFlow(url, this@RoomRepo, program)
    }

    fun getCondition(program: Program, condition: Condition): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.get<MessageJson>(program, PATH_CONDITION, GetConditionOptions(condition)).asResource())
    }

    fun addCondition(program: Program, condition: Condition): Flow<Resource<MessageJson>> = flow {
        emit(Resource.Loading())
        emit(apiService.post<MessageJson>(program, PATH_CONDITION_ADD, AddConditionOptions(condition)).asResource())
    }

    /**
     * Applies a Pusher event of the program's rooms channel to the cached room it names. Mute
     * events concern the speaker, not the room, so they leave the cache as it is.
     */
    fun updateRoom(program: Program, json: BaseEventJson) {
        // The when has no else, so it compiles only while these five branches cover every subtype
        // of BaseEventJson; a new event type must be added here.
        val transform = when (json) {
            is PusherStateEventWrapperJson -> UpdateRoomStateTransform(json)
            is PusherEnterEventWrapperJson -> UpdateRoomSpeakersLiveTransform(json)
            is PusherBookEventWrapperJson -> UpdateRoomBookingTransform(json)
            is PusherEditEventWrapperJson -> UpdateRoomEditTransform(json)
            is PusherTalkMutedWrapperJson -> return
        }
        // For example, a booking event for room 7 rewrites only bookingFull and speakersBooked of
        // room 7 in each list.
        updateRoom(program, json.roomId, transform)
    }

    /**
     * Replaces the room with the given id in every list of the program's cached rooms. Runs on
     * the main thread (Pusher events are posted there, flows are collected there).
     */
    private fun updateRoom(program: Program, roomId: Int, transform: (RoomJson) -> RoomJson) {
        val live = data.getValue(program)
        // Before the first list arrives the value is null and the change is dropped; nothing
        // replays it later.
        val rooms = live.value ?: return
        // Maps a list, transforming every entry whose id matches and keeping the rest as they are.
        fun List<RoomJson>.update() = map { if (it.id == roomId) transform(it) else it }
        // A new RoomsJson is always set, even when no id matched, so observers are notified on
        // every call; a room present in both rooms and myRooms is changed in both.
        live.value = rooms.copy(
            rooms = rooms.rooms.update(),
            workshops = rooms.workshops.update(),
            myRooms = rooms.myRooms.update()
        )
    }

    /**
     * Emits the result of a call that answers with a room, after putting that room in the cache.
     */
    private suspend fun FlowCollector<Resource<RoomWrapperJson>>.emitRoom(
        program: Program,
        response: ApiResponse<RoomWrapperJson>
    ) {
        val res = response.asResource()
        // Only a Result writes to data; anything else is emitted without touching the cache.
        if (res is Resource.Result) updateRoom(program, res.value.room.id, ReplaceRoomTransform(res.value.room))
        emit(res)
    }

    /**
     * Locale.ROOT keeps the id in ASCII digits whatever the device locale, so room 42 with
     * PATH_ROOM_LIVE gives rooms/42/live.
     */
    private fun roomPath(path: String, room: RoomJson) = path.format(Locale.ROOT, room.id)
}
