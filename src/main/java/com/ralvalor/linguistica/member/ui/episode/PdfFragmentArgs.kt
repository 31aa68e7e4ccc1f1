/*
 * Carries two required navigation arguments, a Program and a uri string, and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "program" and "uri". The to-methods write
 * both values. The from-methods read them back and throw IllegalArgumentException when a key is
 * missing or holds null. Program must be Parcelable or Serializable for any conversion to succeed.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

data class PdfFragmentArgs(
    val program: Program,
    val uri: String,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the Program class, not the value. Parcelable is tried first and
        // Serializable is the fallback. A type that is neither makes every call throw
        // UnsupportedOperationException before anything is written.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.putSerializable("program", this.program as Serializable)
        } else {
            throw UnsupportedOperationException(Program::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The uri is stored as a plain string with no parsing, so any text, including an empty
        // string, passes through unchanged.
        result.putString("uri", this.uri)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The same type checks as toBundle apply, so both containers hold the program in the same
        // form.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            result.set("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.set("program", this.program as Serializable)
        } else {
            throw UnsupportedOperationException(Program::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("uri", this.uri)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdfFragmentArgs {
            // The class loader is set before any read so the bundle can rebuild a Program from
            // this app's classes.
            bundle.classLoader = PdfFragmentArgs::class.java.classLoader
            val __program : Program?
            if (bundle.containsKey("program")) {
                if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
                        Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    // The cast accepts any stored value, and a value of a different class fails
                    // here with ClassCastException.
                    __program = bundle.get("program") as Program?
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message, so it can
                // be told apart from a missing key.
                if (__program == null) {
                    throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
            }
            val __uri : String?
            if (bundle.containsKey("uri")) {
                // getString also yields null when the stored value is not a String, so a wrongly
                // typed uri ends up at the null check below.
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return PdfFragmentArgs(__program, __uri)
        }

        /**
         * Follows the same rules as fromBundle, reading from a SavedStateHandle such as the one a
         * ViewModel receives. No class loader step is done here.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PdfFragmentArgs {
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
            val __uri : String?
            if (savedStateHandle.contains("uri")) {
                __uri = savedStateHandle.get<String?>("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            return PdfFragmentArgs(__program, __uri)
        }
    }
}
