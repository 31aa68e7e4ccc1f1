/*
 * Carries the three values an episode screen needs, which are a Program, a SegmentType and an
 * integer id. It converts them to and from a Bundle or a SavedStateHandle under the fixed keys
 * "program", "type" and "id". The write methods and the read methods must agree on these keys for
 * a round trip to give back an equal instance. For the two object values, the storage form is
 * chosen at runtime, with Parcelable tried before Serializable. A type that is neither makes every
 * conversion throw UnsupportedOperationException, and reading throws IllegalArgumentException when
 * a key is absent or holds null, since no defaults exist.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * As a data class, two instances are equal exactly when program, type and id are all equal, which
 * is what a round trip through toBundle and fromBundle preserves.
 */
data class EpisodeFragmentArgs(
  val program: Program,
  val type: SegmentType,
  val id: Int
) : NavArgs {
  /**
   * Writes all three values into a new Bundle; an object value whose type supports neither storage
   * form aborts the whole call with UnsupportedOperationException before a Bundle is returned.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is always stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.putParcelable("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.putSerializable("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(SegmentType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SegmentType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(SegmentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The id is a primitive, so there is no null case and it is written unconditionally.
    result.putInt("id", this.id)
    return result
  }

  /**
   * Mirrors toBundle step for step, using the same keys and the same Parcelable-then-Serializable
   * order, but writes into a fresh SavedStateHandle through set.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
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
    if (Parcelable::class.java.isAssignableFrom(SegmentType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SegmentType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(SegmentType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("id", this.id)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EpisodeFragmentArgs {
      // The class loader is set before any value is read so that application Parcelable or
      // Serializable classes inside the bundle can be resolved during unmarshalling; without it,
      // reading "program" or "type" can fail to find the class.
      bundle.setClassLoader(EpisodeFragmentArgs::class.java.getClassLoader())
      val __program : Program?
      if (bundle.containsKey("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
            Serializable::class.java.isAssignableFrom(Program::class.java)) {
          // The stored value is cast back to Program; a value of another type under this key
          // throws ClassCastException here rather than an IllegalArgumentException.
          __program = bundle.get("program") as Program?
        } else {
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Reached only when the key exists but maps to null, for example after
        // putParcelable("program", null); a missing key is handled by the else branch instead.
        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }
      val __type : SegmentType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(SegmentType::class.java) ||
            Serializable::class.java.isAssignableFrom(SegmentType::class.java)) {
          __type = bundle.get("type") as SegmentType?
        } else {
          throw UnsupportedOperationException(SegmentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __id : Int
      if (bundle.containsKey("id")) {
        // Bundle.getInt returns 0 when the key holds a non-Int value, so a wrongly typed "id"
        // yields an id of 0 rather than an exception.
        __id = bundle.getInt("id")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return EpisodeFragmentArgs(__program, __type, __id)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EpisodeFragmentArgs {
      val __program : Program?
      if (savedStateHandle.contains("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
            Serializable::class.java.isAssignableFrom(Program::class.java)) {
          __program = savedStateHandle.get("program")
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
      val __type : SegmentType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(SegmentType::class.java) ||
            Serializable::class.java.isAssignableFrom(SegmentType::class.java)) {
          __type = savedStateHandle.get("type")
        } else {
          throw UnsupportedOperationException(SegmentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __id : Int?
      if (savedStateHandle.contains("id")) {
        // Read as Int? because a SavedStateHandle can hold null under a key, unlike Bundle.getInt,
        // which always returns a primitive.
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return EpisodeFragmentArgs(__program, __type, __id)
    }
  }
}
