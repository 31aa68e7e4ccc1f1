/*
 * Holds the bundle key under which the instruction dialog returns the accepted room.
 */
@file:JvmName("RoomInstructionDialogKt")

package com.ralvalor.linguistica.member.ui.rooms

const val DIALOG_RET_ROOM = "ret-room"
