/*
 * Builds navigation directions for the app's global actions. The login, landing and main actions
 * carry no arguments. The home action wraps a Program in a private data class, which packs it into
 * a Bundle under the "program" key each time the navigation component reads its arguments. The
 * private constructor means callers reach directions only through the companion factories.
 */
package com.ralvalor.linguistica.member

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

class NavigationDirections private constructor() {
    companion object {
        fun globalLogin(): NavDirections = ActionOnlyNavDirections(R.id.global_login)

        fun globalLanding(): NavDirections = ActionOnlyNavDirections(R.id.global_landing)

        fun globalMain(): NavDirections = ActionOnlyNavDirections(R.id.global_main)

        fun globalHome(program: Program): NavDirections = GlobalHome(program)
    }

    private data class GlobalHome(val program: Program) : NavDirections {
        override val actionId = R.id.global_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, then Serializable, and anything else throws. Program
                // is an enum (SegmentId calls Program.valueOf), and every enum implements
                // Serializable, so the second branch is taken unless Program also implements
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
                    result.putParcelable("program", program as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    result.putSerializable("program", program as Serializable)
                } else {
                    throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
