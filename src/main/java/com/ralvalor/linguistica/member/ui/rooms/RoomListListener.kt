/*
 * Actions a room list forwards to its host for one RoomJson; each implementation decides what an
 * action does.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.lifecycle.LiveData

import com.ralvalor.linguistica.member.data.json.RoomJson

interface RoomListListener {
    fun joinRoom(room: RoomJson, listener: Boolean)
    fun roomDetails(room: RoomJson)
    fun showInstructions(room: RoomJson)
    fun editRoom(room: RoomJson)
    fun removeRoom(room: RoomJson)
    /**
     * Unlike the other actions, returns an observable RoomJson that may hold null.
     */
    fun toggleBook(room: RoomJson): LiveData<RoomJson?>
    fun addToCalendar(room: RoomJson)
}
