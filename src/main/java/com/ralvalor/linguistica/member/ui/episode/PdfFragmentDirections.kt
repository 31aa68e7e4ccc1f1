/*
 * Exposes the four app-wide destinations for navigation that starts from this PDF screen, passing
 * each call unchanged to NavigationDirections. Only globalHome needs a Program argument.
 */
package com.ralvalor.linguistica.member.ui.episode

import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.services.Program

/**
 * The private constructor means only the companion functions are used, and no instance is ever
 * created.
 */
class PdfFragmentDirections private constructor() {
    companion object {
        fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

        fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

        fun globalMain(): NavDirections = NavigationDirections.globalMain()

        fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
    }
}
