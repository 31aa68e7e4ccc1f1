/*
 * Carries the single required program argument for the announcements screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "program". Each direction picks the storage
 * form from Program's class: Parcelable first, then Serializable, and it throws
 * UnsupportedOperationException if the class is neither. Since Java enums are Serializable, an
 * enum takes the second branch. Reading back rejects a missing key and a stored null with
 * IllegalArgumentException, so a built instance always holds a non-null program.
 */
package com.ralvalor.linguistica.member.ui.announcements

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

data class AnnouncementsFragmentArgs(
  val program: Program
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not the instance, so every call takes the same branch.
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.putParcelable("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.putSerializable("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AnnouncementsFragmentArgs {
      // Sets the class loader so a Parcelable program of an app class can be rebuilt from the
      // bundle.
      bundle.setClassLoader(AnnouncementsFragmentArgs::class.java.classLoader)
      val __program : Program?
      if (bundle.containsKey("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) || Serializable::class.java.isAssignableFrom(Program::class.java)) {
          // A value of another type under this key fails here with ClassCastException, before the
          // null check.
          __program = bundle.get("program") as Program?
        } else {
          throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementsFragmentArgs(__program)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AnnouncementsFragmentArgs {
      // Mirrors fromBundle, reading the same key with the same checks and exceptions.
      val __program : Program?
      if (savedStateHandle.contains("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) || Serializable::class.java.isAssignableFrom(Program::class.java)) {
          __program = savedStateHandle.get<Program?>("program")
        } else {
          throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementsFragmentArgs(__program)
    }
  }
}
