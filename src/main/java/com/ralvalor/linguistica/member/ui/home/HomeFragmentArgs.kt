/*
 * Holds the single required program argument of the home screen and converts it to and from a
 * Bundle or SavedStateHandle under the key "program". Writing stores the value as Parcelable or
 * Serializable depending on which interface Program implements, and reading performs the same
 * check before casting. Reads throw IllegalArgumentException when the key is missing or holds
 * null. Every method throws UnsupportedOperationException when Program implements neither
 * interface.
 */
package com.ralvalor.linguistica.member.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

data class HomeFragmentArgs(
    val program: Program,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable. An
        // enum reaches the Serializable branch because java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            result.putParcelable("program", this.program as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.putSerializable("program", this.program as Serializable?)
        } else {
            throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // The new handle contains only the program entry.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            result.set("program", this.program as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.set("program", this.program as Serializable?)
        } else {
            throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The class loader is set before reading so a Parcelable value can be rebuilt with
            // this app's classes.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val __program : Program?
            if (bundle.containsKey("program")) {
                // Either interface allows a plain get followed by a cast. A value of another type
                // under the key fails the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
                    Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    __program = bundle.get("program") as Program?
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This catches a key that is present but holds null, such as one written by
                // putSerializable with null, separately from a missing key.
                if (__program == null) {
                    throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
            }
            return HomeFragmentArgs(__program)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HomeFragmentArgs {
            val __program : Program?
            if (savedStateHandle.contains("program")) {
                if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
                    Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    __program = savedStateHandle.get<Program?>("program")
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__program == null) {
                    throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
            }
            return HomeFragmentArgs(__program)
        }
    }
}
