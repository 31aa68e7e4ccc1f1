/*
 * Builds the navigation actions available from the landing screen. toHome wraps a Program in an
 * action that carries it under the "program" key, and the global actions forward to
 * NavigationDirections.
 */
package com.ralvalor.linguistica.member.ui.landing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * Private constructor: callers use only the companion factories.
 */
class LandingFragmentDirections private constructor() {
  private data class ToHome(
    val program: Program
  ) : NavDirections {
    override val actionId: Int = R.id.to_home

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        // Parcelable is tried before Serializable. An enum Program lands in the second branch
        // because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
          // Reached only when Program implements neither interface, so reading arguments throws
          // instead of returning a partial Bundle.
          throw UnsupportedOperationException(Program::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toHome(program: Program): NavDirections = ToHome(program)

    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    fun globalMain(): NavDirections = NavigationDirections.globalMain()

    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
