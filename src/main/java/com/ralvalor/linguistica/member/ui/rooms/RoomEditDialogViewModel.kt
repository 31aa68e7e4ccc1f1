/*
 * Backs the room create and edit dialog. It seeds editable LiveData fields with defaults, or with
 * the room passed in the dialog arguments, then packs them into a RoomJson for RoomRepo. Whether
 * the arguments hold a room decides both create versus update and which DoneState follows. Saving
 * runs in a coroutine that collects the repo flow, sending errors, loading and completion onward,
 * and observers read the result through done.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.ralvalor.linguistica.member.data.RoomLevel
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomMetaJson
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.ROOM_DURATIONS
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import java.util.Date

import javax.inject.Inject

class RoomEditDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    val roomRepo: RoomRepo
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {

    /**
     * Read from saved state under a fixed key; the !! throws if the dialog was opened without
     * arguments.
     */
    val args: RoomEditDialog.Arguments = savedStateHandle["_dialog_args"]!!
    /**
     * isL360 reads args, so args must be declared above this line, because property initializers
     * run in order.
     */
    val type = MutableLiveData(if (isL360) RoomType.Workshop else RoomType.Standard)
    val subLevel: MutableLiveData<String?> = MutableLiveData(null)
    val datetime = MutableLiveData(Date(now15()))
    val level = MutableLiveData(RoomLevel.Intermediate)
    val durationMinutes = MutableLiveData(ROOM_DURATIONS[0])
    /**
     * Follows type: Standard rooms get 5 speakers and every other type gets 6, and the value
     * updates when type changes.
     */
    val maxSpeakers = type.map { if (it == RoomType.Standard) 5 else 6 }
    val allowListeners = MutableLiveData(false)

    var title = ""
    var description = ""

    private val _done: MutableLiveData<DoneState> = MutableLiveData(DoneState.None)

    private lateinit var program: Program
    var category: String? = null
    var instructions: String? = null

    init {
        program = args.room?.program ?: args.program
        // When editing, the room's values overwrite the defaults above, so a stored type replaces
        // the L360 default.
        args.room?.also { room ->
            type.value = room.type
            datetime.value = room.datetime
            level.value = room.level
            subLevel.value = room.subLevel
            durationMinutes.value = room.durationMinutes
            allowListeners.value = room.allowListeners

            category = room.category
            instructions = room.instructions
            title = room.title
            description = room.description
        }
    }

    fun isNew(): Boolean = args.room == null
    val isL360: Boolean get() = args.edit == RoomEditDialog.ViewMode.EDIT_L360
    val meta: LiveData<RoomMetaJson?>
        get() = roomRepo.data[args.program]!!.map { it?.roomMeta }
    val subLevelDescription: LiveData<String>
        get() = roomRepo.data[args.program]!!.switchMap { json ->
            subLevel.map {
                // Gives the matching sub-level description plus the trailer, the prompt when
                // nothing matches, or an empty string while program data is absent.
                json?.roomMeta?.let { roomMeta ->
                    val subLevelTrailer: String = roomMeta.beginner.subLevelTrailer
                    roomMeta.beginner.findSubLevel(it)?.let { found ->
                        "${found.description} $subLevelTrailer"
                    } ?: roomMeta.beginner.subLevelPrompt
                } ?: ""
            }
        }

    val done: LiveData<DoneState> get() = _done.asLiveData()

    enum class DoneState {
        None,
        RoomCreated,
        RoomUpdated
    }

    fun save() {
        // Skips a new save while work is in progress; a null state value counts as idle.
        if (state.value?.isWorking != true) {
            launch {
                saveTask()
            }
        }
    }

    private suspend fun saveTask() {
        val flow = when {
            // A dialog without a room creates one, and any other dialog updates the existing room.
            isNew() -> roomRepo::createRoom
            else -> roomRepo::updateRoom
        }
        flow(constructRoom()).collect {
            when (it) {
                is Resource.Error -> popupError(it)
                is Resource.Loading -> postLoading()
                is Resource.Result -> _done.postValue(
                    if (isNew()) DoneState.RoomCreated else DoneState.RoomUpdated
                )
            }
        }
        // Runs only after the flow has finished collecting.
        postReady()
    }

    /**
     * Clears fields that don't fit the type. A Workshop keeps category and instructions but gets a
     * null level and allowListeners false; a Standard room does the opposite. subLevel stays only
     * while level is Beginner, and new rooms get id 0.
     */
    fun constructRoom(): RoomJson = RoomJson(
        type = type.value!!,
        datetime = datetime.value!!,
        category = if (type.value == RoomType.Workshop) category else null,
        instructions = if (type.value == RoomType.Workshop) instructions else null,
        title = title,
        description = description,
        level = if (type.value == RoomType.Standard) level.value!! else null,
        subLevel = if (level.value == RoomLevel.Beginner) subLevel.value else null,
        durationMinutes = durationMinutes.value!!,
        maxSpeakers = maxSpeakers.value!!,
        allowListeners = if (type.value == RoomType.Standard) allowListeners.value!! else false,
        program = program,
        id = args.room?.id ?: 0
    )
}
