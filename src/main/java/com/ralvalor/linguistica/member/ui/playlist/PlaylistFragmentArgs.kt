/*
 * Carries the three arguments a playlist screen needs: a Program, a PlaylistJson and a playOffline
 * flag. It converts them to and from a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write under the keys "program", "playlist" and "playOffline", and fromBundle
 * and fromSavedStateHandle read those same keys back, so renaming a key means changing both sides.
 * Each object argument is stored as Parcelable if its declared class implements Parcelable, else
 * as Serializable, else the call throws UnsupportedOperationException. Reading throws
 * IllegalArgumentException when a key is absent or an object value is null.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.data.json.PlaylistJson
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * All three properties are non-null and have no defaults, so both readers demand all three keys.
 */
data class PlaylistFragmentArgs(
  val program: Program,
  val playlist: PlaylistJson,
  val playOffline: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class Program, not on the runtime object, so the same branch is
    // taken on every call; Parcelable is tested first, so a class implementing both interfaces
    // goes through putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.putParcelable("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.putSerializable("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // PlaylistJson gets the same choice, made separately, so the two objects may end up stored in
    // different forms.
    if (Parcelable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
      result.putParcelable("playlist", this.playlist as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
      result.putSerializable("playlist", this.playlist as Serializable)
    } else {
      throw UnsupportedOperationException(PlaylistJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    result.putBoolean("playOffline", this.playOffline)
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same Parcelable-first choice, filling a fresh
   * SavedStateHandle that fromSavedStateHandle can read back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    if (Parcelable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
      result.set("playlist", this.playlist as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
      result.set("playlist", this.playlist as Serializable)
    } else {
      throw UnsupportedOperationException(PlaylistJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    // The flag goes in as a boxed Boolean, which is why fromSavedStateHandle reads it as Boolean?
    // and checks it for null.
    result.set("playOffline", this.playOffline)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlaylistFragmentArgs {
      // The class loader is set before any read so that Parcelable values of the app's own
      // classes, such as Program or PlaylistJson, can be unmarshalled.
      bundle.classLoader = PlaylistFragmentArgs::class.java.classLoader
      val __program : Program?
      if (bundle.containsKey("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
            Serializable::class.java.isAssignableFrom(Program::class.java)) {
          // bundle.get returns an untyped value, and the cast to Program? throws
          // ClassCastException if the key holds a value of some other type.
          __program = bundle.get("program") as Program?
        } else {
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }

      val __playlist : PlaylistJson?
      if (bundle.containsKey("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistJson::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
          __playlist = bundle.get("playlist") as PlaylistJson?
        } else {
          throw UnsupportedOperationException(PlaylistJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }

      val __playOffline : Boolean
      // Example: a bundle with valid "program" and "playlist" entries but no "playOffline" key
      // passes the first two checks and then throws in the else branch. If the key is present but
      // holds a non-boolean or null, getBoolean returns false instead of failing.
      if (bundle.containsKey("playOffline")) {
        __playOffline = bundle.getBoolean("playOffline")
      } else {
        throw IllegalArgumentException("Required argument \"playOffline\" is missing and does not have an android:defaultValue")
      }

      return PlaylistFragmentArgs(__program, __playlist, __playOffline)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlaylistFragmentArgs {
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

      val __playlist : PlaylistJson?
      if (savedStateHandle.contains("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistJson::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
          __playlist = savedStateHandle.get<PlaylistJson?>("playlist")
        } else {
          throw UnsupportedOperationException(PlaylistJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }

      val __playOffline : Boolean?
      if (savedStateHandle.contains("playOffline")) {
        // Unlike the Bundle path, a stored null arrives here as a null Boolean, so it is rejected
        // instead of becoming false.
        __playOffline = savedStateHandle["playOffline"]
        if (__playOffline == null) {
          throw IllegalArgumentException("Argument \"playOffline\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playOffline\" is missing and does not have an android:defaultValue")
      }

      return PlaylistFragmentArgs(__program, __playlist, __playOffline)
    }
  }
}
