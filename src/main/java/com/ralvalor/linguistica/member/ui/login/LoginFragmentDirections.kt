/*
 * Supplies the navigation targets of the login screen; the private constructor leaves only the
 * companion, whose global actions are forwarded to NavigationDirections.
 */
package com.ralvalor.linguistica.member.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program

class LoginFragmentDirections private constructor() {
  companion object {
    /**
     * Action without arguments, built from its id alone; LoginFragment uses it once a subscriber
     * is observed.
     */
    fun toMain(): NavDirections = ActionOnlyNavDirections(R.id.to_main)

    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    fun globalMain(): NavDirections = NavigationDirections.globalMain()

    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
