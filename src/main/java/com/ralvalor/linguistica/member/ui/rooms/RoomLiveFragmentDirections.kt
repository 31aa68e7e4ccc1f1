/*
 * Exposes four app-wide navigation actions to the room-live screen. Each call is passed through
 * unchanged to NavigationDirections, and the private constructor means the class is used only
 * through its companion.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.services.Program

class RoomLiveFragmentDirections private constructor() {
  companion object {
    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    fun globalMain(): NavDirections = NavigationDirections.globalMain()

    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
