/*
 * Navigation actions available from the launcher. Two local actions lead to login and main and
 * carry no arguments. Global actions are delegated to NavigationDirections. The private
 * constructor leaves the companion as the only entry point.
 */
package com.ralvalor.linguistica.member.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program

class LauncherFragmentDirections private constructor() {
  companion object {
    fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.to_login)
    fun toMain(): NavDirections = ActionOnlyNavDirections(R.id.to_main)
    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()
    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()
    fun globalMain(): NavDirections = NavigationDirections.globalMain()
    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
