/*
 * Shows the room from the dialog arguments as display values: a Yes/No listener flag, a beginner
 * sub-level from the repo's per-program data, and a level label.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.ralvalor.linguistica.member.data.RoomLevel
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel

import javax.inject.Inject

class RoomDetailDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    val context: Application,
    val roomRepo: RoomRepo
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    val args = savedStateHandle.get<RoomDetailDialog.Arguments>("_dialog_args")!!

    val room = MutableLiveData<RoomJson>(args.room)

    val strListenOnly get() = if (room.value!!.allowListeners) "Yes" else "No"
    /**
     * Throws if the repo holds no entry for this program; otherwise each emission maps to the
     * beginner sub-level, or null while data or meta is missing.
     */
    val subLevel get() = roomRepo.data[args.program]!!.map {
        it?.roomMeta?.beginner?.findSubLevel(args.room.subLevel)
    }
    /**
     * Beginner reads the repo's current value once and gives an empty string until data loads; the
     * other levels use their string resource title.
     */
    val level get() = when(args.room.level) {
        RoomLevel.Beginner -> roomRepo.data[args.program]?.value?.roomMeta?.beginner?.findSubLevel(
            args.room.subLevel)?.detailsLevel ?: ""
        RoomLevel.Intermediate, RoomLevel.Advanced -> context.getString(args.room.level!!.title)
        null -> ""
    }
}
