/*
 * Carries the two required navigation arguments, a Program and a StripFilter, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "program" and "filter". Each conversion
 * decides at run time, by reflection on the class, whether a value is stored as Parcelable or as
 * Serializable. Parcelable is preferred, and UnsupportedOperationException is thrown when a class
 * is neither. Reading back is strict: a missing key or a null value raises
 * IllegalArgumentException, with program checked before filter.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.services.Program

import java.io.Serializable

/**
 * Both fields are non-null, so fromBundle and fromSavedStateHandle reject missing or null entries
 * rather than building a partial instance.
 */
public data class StripFragmentArgs(
  public val program: Program,
  public val filter: StripFilter,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is written with
    // putParcelable. The same order is used in every conversion here.
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.putParcelable("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.putSerializable("program", this.program as Serializable)
    } else {
      // Reached when Program implements neither interface, so no partly filled Bundle is returned.
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StripFilter::class.java)) {
      result.putParcelable("filter", this.filter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StripFilter::class.java)) {
      result.putSerializable("filter", this.filter as Serializable)
    } else {
      throw UnsupportedOperationException(StripFilter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys and type checks, storing values with SavedStateHandle.set
   * instead of the Bundle put methods.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
      result.set("program", this.program as Serializable)
    } else {
      throw UnsupportedOperationException(Program::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StripFilter::class.java)) {
      result.set("filter", this.filter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StripFilter::class.java)) {
      result.set("filter", this.filter as Serializable)
    } else {
      throw UnsupportedOperationException(StripFilter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    /**
     * JvmStatic lets Java callers write StripFragmentArgs.fromBundle without going through
     * Companion.
     */
    @JvmStatic
    public fun fromBundle(bundle: Bundle): StripFragmentArgs {
      // Setting this class's loader lets the Bundle unparcel app classes such as Program and
      // StripFilter, which it could otherwise fail to find.
      bundle.setClassLoader(StripFragmentArgs::class.java.classLoader)
      val __program : Program?
      if (bundle.containsKey("program")) {
        if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
            Serializable::class.java.isAssignableFrom(Program::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException rather than
          // the IllegalArgumentException used for missing or null values.
          __program = bundle.get("program") as Program?
        } else {
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, with its
        // own message.
        if (__program == null) {
          throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Program is checked before filter, so a Bundle missing both reports only program.
        throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
      }
      val __filter : StripFilter?
      if (bundle.containsKey("filter")) {
        if (Parcelable::class.java.isAssignableFrom(StripFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(StripFilter::class.java)) {
          __filter = bundle.get("filter") as StripFilter?
        } else {
          throw UnsupportedOperationException(StripFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filter == null) {
          throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here, since every null path above has thrown.
      return StripFragmentArgs(__program, __filter)
    }

    /**
     * Uses the same keys, checks and order as fromBundle, reading with SavedStateHandle.contains
     * and get. No class loader is set on this path.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StripFragmentArgs {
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
      val __filter : StripFilter?
      if (savedStateHandle.contains("filter")) {
        if (Parcelable::class.java.isAssignableFrom(StripFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(StripFilter::class.java)) {
          __filter = savedStateHandle.get<StripFilter?>("filter")
        } else {
          throw UnsupportedOperationException(StripFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filter == null) {
          throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
      }
      return StripFragmentArgs(__program, __filter)
    }
  }
}
