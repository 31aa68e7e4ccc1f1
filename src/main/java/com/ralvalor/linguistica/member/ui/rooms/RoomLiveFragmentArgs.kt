/*
 * Carries the six arguments of the room-live screen between navigation destinations: a Program, a
 * RoomJson, a RoomVoiceJson, the listenerOnly and l360 flags, and a uid string. toBundle and
 * toSavedStateHandle write each value under a fixed string key. fromBundle and
 * fromSavedStateHandle read the same keys back and rebuild the object, so writer and reader keys
 * must stay identical. The three object values are stored as Parcelable when their declared class
 * implements it, otherwise as Serializable, otherwise an UnsupportedOperationException is thrown.
 * Both readers throw IllegalArgumentException when any key is absent or holds null, since no
 * argument has a default.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomVoiceJson
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * Every property is non-null, and each reader rejects a missing or null entry rather than
 * substituting a value.
 */
data class RoomLiveFragmentArgs(
  val program: Program,
  val room: RoomJson,
  val voice: RoomVoiceJson,
  val listenerOnly: Boolean,
  val uid: String,
  val l360: Boolean
) : NavArgs {
  /**
   * The type checks test the declared classes, not the runtime objects, so every call takes the
   * same branch. A class implementing both interfaces is stored as Parcelable because that test
   * comes first.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.putParcelable("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.putSerializable("program", this.program as Serializable)
    } else {
      // Kotlin enum classes extend java.lang.Enum, which is Serializable, so an enum takes the
      // Serializable branch and never reaches this throw. If it is thrown, the half-filled Bundle
      // is discarded.
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(RoomJson::class.java)) {
      result.putParcelable("room", this.room as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoomJson::class.java)) {
      result.putSerializable("room", this.room as Serializable)
    } else {
      throw UnsupportedOperationException(RoomJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
      result.putParcelable("voice", this.voice as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
      result.putSerializable("voice", this.voice as Serializable)
    } else {
      throw UnsupportedOperationException(RoomVoiceJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Primitive flags and the String need no interface check and go straight in.
    result.putBoolean("listenerOnly", this.listenerOnly)
    result.putString("uid", this.uid)
    result.putBoolean("l360", this.l360)
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-before-Serializable order as toBundle, so
   * fromSavedStateHandle can read the result back.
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
    if (Parcelable::class.java.isAssignableFrom(RoomJson::class.java)) {
      result.set("room", this.room as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoomJson::class.java)) {
      result.set("room", this.room as Serializable)
    } else {
      throw UnsupportedOperationException(RoomJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
      result.set("voice", this.voice as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
      result.set("voice", this.voice as Serializable)
    } else {
      throw UnsupportedOperationException(RoomVoiceJson::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Booleans are stored boxed here, which is why fromSavedStateHandle reads them as Boolean? and
    // checks for null.
    result.set("listenerOnly", this.listenerOnly)
    result.set("uid", this.uid)
    result.set("l360", this.l360)
    return result
  }

  /**
   * Both readers check the keys in the same order: program, room, voice, listenerOnly, uid, l360.
   * The first problem found is the one reported.
   */
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoomLiveFragmentArgs {
      // Gives the Bundle this app's class loader, so that unparcelling the app's own Parcelable
      // classes for room and voice can find them.
      bundle.classLoader = RoomLiveFragmentArgs::class.java.classLoader
      val __program : Program?
      if (bundle.containsKey("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
            Serializable::class.java.isAssignableFrom(Program::class.java)) {
          // bundle.get is untyped; the cast to Program? throws ClassCastException if the key holds
          // a value of another type.
          __program = bundle.get("program") as Program?
        } else {
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, separate from the missing-key
        // message below, so the two failures can be told apart.
        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }
      val __room : RoomJson?
      if (bundle.containsKey("room")) {
        if (Parcelable::class.java.isAssignableFrom(RoomJson::class.java) ||
            Serializable::class.java.isAssignableFrom(RoomJson::class.java)) {
          __room = bundle.get("room") as RoomJson?
        } else {
          throw UnsupportedOperationException(RoomJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__room == null) {
          throw IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue")
      }
      val __voice : RoomVoiceJson?
      if (bundle.containsKey("voice")) {
        if (Parcelable::class.java.isAssignableFrom(RoomVoiceJson::class.java) ||
            Serializable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
          __voice = bundle.get("voice") as RoomVoiceJson?
        } else {
          throw UnsupportedOperationException(RoomVoiceJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__voice == null) {
          throw IllegalArgumentException("Argument \"voice\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"voice\" is missing and does not have an android:defaultValue")
      }
      val __listenerOnly : Boolean
      if (bundle.containsKey("listenerOnly")) {
        // containsKey is checked first because getBoolean returns false for an absent key, which
        // would hide a missing argument.
        __listenerOnly = bundle.getBoolean("listenerOnly")
      } else {
        throw IllegalArgumentException("Required argument \"listenerOnly\" is missing and does not have an android:defaultValue")
      }
      val __uid : String?
      if (bundle.containsKey("uid")) {
        // getString yields null both for a stored null and for a key holding a non-String value,
        // and the check below rejects both.
        __uid = bundle.getString("uid")
        if (__uid == null) {
          throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
      }
      val __l360 : Boolean
      if (bundle.containsKey("l360")) {
        __l360 = bundle.getBoolean("l360")
      } else {
        throw IllegalArgumentException("Required argument \"l360\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position in declaration order. Swapping the declarations of
      // listenerOnly and l360 would still compile but would silently exchange the two flags.
      return RoomLiveFragmentArgs(__program, __room, __voice, __listenerOnly, __uid, __l360)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoomLiveFragmentArgs {
      // Mirrors fromBundle but reads from a SavedStateHandle, so no class loader has to be set.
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
      val __room : RoomJson?
      if (savedStateHandle.contains("room")) {
        if (Parcelable::class.java.isAssignableFrom(RoomJson::class.java) ||
            Serializable::class.java.isAssignableFrom(RoomJson::class.java)) {
          __room = savedStateHandle.get<RoomJson?>("room")
        } else {
          throw UnsupportedOperationException(RoomJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__room == null) {
          throw IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue")
      }
      val __voice : RoomVoiceJson?
      if (savedStateHandle.contains("voice")) {
        if (Parcelable::class.java.isAssignableFrom(RoomVoiceJson::class.java) ||
            Serializable::class.java.isAssignableFrom(RoomVoiceJson::class.java)) {
          __voice = savedStateHandle.get<RoomVoiceJson?>("voice")
        } else {
          throw UnsupportedOperationException(RoomVoiceJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__voice == null) {
          throw IllegalArgumentException("Argument \"voice\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"voice\" is missing and does not have an android:defaultValue")
      }
      val __listenerOnly : Boolean?
      if (savedStateHandle.contains("listenerOnly")) {
        // A SavedStateHandle can hold an explicit null for a boolean key, unlike
        // Bundle.getBoolean. The value is therefore read as Boolean? and a null is rejected below.
        __listenerOnly = savedStateHandle["listenerOnly"]
        if (__listenerOnly == null) {
          throw IllegalArgumentException("Argument \"listenerOnly\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listenerOnly\" is missing and does not have an android:defaultValue")
      }
      val __uid : String?
      if (savedStateHandle.contains("uid")) {
        __uid = savedStateHandle["uid"]
        if (__uid == null) {
          throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
      }
      val __l360 : Boolean?
      if (savedStateHandle.contains("l360")) {
        __l360 = savedStateHandle["l360"]
        if (__l360 == null) {
          throw IllegalArgumentException("Argument \"l360\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"l360\" is missing and does not have an android:defaultValue")
      }
      // Same positional order as the constructor call in fromBundle.
      return RoomLiveFragmentArgs(__program, __room, __voice, __listenerOnly, __uid, __l360)
    }
  }
}
