/*
 * Navigation actions from the main screen: landing with no arguments, home with a Program
 * argument, and global actions delegated to NavigationDirections. ToHome builds a new argument
 * Bundle on each read of arguments and stores the program under the key "program".
 */
package com.ralvalor.linguistica.member.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

class MainFragmentDirections private constructor() {
  private data class ToHome(val program: Program) : NavDirections {
    override val actionId: Int = R.id.to_home
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The storage is chosen by Program's runtime type, trying Parcelable first and then
        // Serializable. Any other type throws when arguments is read, not when the action is
        // created.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else {
          if (!Serializable::class.java.isAssignableFrom(Program::class.java)) {
            throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
          }
          result.putSerializable("program", this.program as Serializable)
        }
        return result
      }
  }

  companion object {
    fun toLanding(): NavDirections = ActionOnlyNavDirections(R.id.to_landing)
    fun toHome(program: Program): NavDirections = ToHome(program)
    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()
    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()
    fun globalMain(): NavDirections = NavigationDirections.globalMain()
    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
