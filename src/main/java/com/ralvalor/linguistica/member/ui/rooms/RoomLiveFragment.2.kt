package com.ralvalor.linguistica.member.ui.rooms

import com.ralvalor.linguistica.member.services.DolbyArgs

/**
 * Passes four of the six arguments to DolbyArgs; program and l360 are left out.
 */
private fun RoomLiveFragmentArgs.toIntentParcel() =
  DolbyArgs(room, uid, voice, listenerOnly)
