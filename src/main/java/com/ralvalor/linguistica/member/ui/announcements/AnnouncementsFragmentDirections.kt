/*
 * Gives the announcements screen its navigation actions by forwarding each call to the shared
 * global actions in NavigationDirections.
 */
package com.ralvalor.linguistica.member.ui.announcements

import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.services.Program

/**
 * The constructor is private, so callers use only the companion's functions.
 */
class AnnouncementsFragmentDirections private constructor() {
    companion object {
        fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

        fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

        fun globalMain(): NavDirections = NavigationDirections.globalMain()

        fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program = program)
    }
}
