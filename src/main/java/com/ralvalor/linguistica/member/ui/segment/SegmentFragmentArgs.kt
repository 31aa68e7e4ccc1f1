/*
 * Carries the segment screen's navigation arguments and converts them to and from a Bundle and a
 * SavedStateHandle, using the same six string keys in both directions. The readers throw
 * IllegalArgumentException when program or url is absent, and also when program is present but
 * null; url itself may be null. When their keys are absent, the playlist ints fall back to -1 and
 * the flags to false, matching the constructor defaults. Program is written as Parcelable if its
 * class implements that interface, otherwise as Serializable, otherwise
 * UnsupportedOperationException is thrown.
 */
package com.ralvalor.linguistica.member.ui.segment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * -1 in playlistId and playlistItemIndex is the value used when no playlist was passed, both here
 * and when a key is absent on read.
 */
data class SegmentFragmentArgs(
    val program: Program,
    val url: String?,
    val playlistId: Int = -1,
    val playlistItemIndex: Int = -1,
    val playOffline: Boolean = false,
    val autoPlay: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test looks at the declared class Program, not at the instance, so every call takes
        // the same branch; Parcelable is preferred when Program implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.putSerializable("program", this.program as Serializable)
        } else {
            throw UnsupportedOperationException(Program::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null url is still stored under its key, so fromBundle finds the key present and
        // returns a null url instead of throwing "missing".
        result.putString("url", this.url)
        result.putInt("playlistId", this.playlistId)
        result.putInt("playlistItemIndex", this.playlistItemIndex)
        result.putBoolean("playOffline", this.playOffline)
        result.putBoolean("autoPlay", this.autoPlay)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            // The branch order matches toBundle, so both containers hold program as the same kind
            // of value.
            result.set("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            result.set("program", this.program as Serializable)
        } else {
            throw UnsupportedOperationException(Program::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("url", this.url)
        result.set("playlistId", this.playlistId)
        result.set("playlistItemIndex", this.playlistItemIndex)
        result.set("playOffline", this.playOffline)
        result.set("autoPlay", this.autoPlay)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SegmentFragmentArgs {
            // Setting the class loader before any read lets the bundle rebuild a parcelled Program
            // from the app's own classes.
            bundle.classLoader = SegmentFragmentArgs::class.java.classLoader
            val __program : Program?
            if (bundle.containsKey("program")) {
                if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
                        Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    // A key that is present but holds null is rejected here, because program is
                    // non-null in the constructor.
                    __program = bundle.get("program") as Program?
                    if (__program == null) {
                        throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                // containsKey separates an absent key, which is an error, from a key stored with
                // null, which is accepted as a null url.
                __url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __playlistId : Int
            if (bundle.containsKey("playlistId")) {
                // Optional keys fall back to the constructor defaults; for example, a bundle
                // holding only program and url gives -1, -1, false, false.
                __playlistId = bundle.getInt("playlistId")
            } else {
                __playlistId = -1
            }
            val __playlistItemIndex : Int
            if (bundle.containsKey("playlistItemIndex")) {
                __playlistItemIndex = bundle.getInt("playlistItemIndex")
            } else {
                __playlistItemIndex = -1
            }
            val __playOffline : Boolean
            if (bundle.containsKey("playOffline")) {
                __playOffline = bundle.getBoolean("playOffline")
            } else {
                __playOffline = false
            }
            val __autoPlay : Boolean
            if (bundle.containsKey("autoPlay")) {
                __autoPlay = bundle.getBoolean("autoPlay")
            } else {
                __autoPlay = false
            }
            return SegmentFragmentArgs(__program, __url, __playlistId, __playlistItemIndex,
                    __playOffline, __autoPlay)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SegmentFragmentArgs {
            // No class loader is set here, because SavedStateHandle keeps its values as objects
            // and has nothing to unparcel.
            val __program : Program?
            if (savedStateHandle.contains("program")) {
                if (Parcelable::class.java.isAssignableFrom(Program::class.java) ||
                        Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    __program = savedStateHandle.get<Program?>("program")
                    if (__program == null) {
                        throw IllegalArgumentException("Argument \"program\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Program::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (savedStateHandle.contains("url")) {
                // As in fromBundle, a stored null url is accepted, and only an absent key throws.
                __url = savedStateHandle.get<String?>("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __playlistId : Int?
            if (savedStateHandle.contains("playlistId")) {
                // Unlike Bundle.getInt, get can return null when null was stored under the key, so
                // a present-but-null value throws instead of reaching the non-null Int parameter.
                __playlistId = savedStateHandle.get<Int>("playlistId")
                if (__playlistId == null) {
                    throw IllegalArgumentException("Argument \"playlistId\" of type integer does not support null values")
                }
            } else {
                __playlistId = -1
            }
            val __playlistItemIndex : Int?
            if (savedStateHandle.contains("playlistItemIndex")) {
                __playlistItemIndex = savedStateHandle.get<Int>("playlistItemIndex")
                if (__playlistItemIndex == null) {
                    throw IllegalArgumentException("Argument \"playlistItemIndex\" of type integer does not support null values")
                }
            } else {
                __playlistItemIndex = -1
            }
            val __playOffline : Boolean?
            if (savedStateHandle.contains("playOffline")) {
                // The flags follow the same rule: an absent key gives false, and a stored null
                // throws.
                __playOffline = savedStateHandle.get<Boolean>("playOffline")
                if (__playOffline == null) {
                    throw IllegalArgumentException("Argument \"playOffline\" of type boolean does not support null values")
                }
            } else {
                __playOffline = false
            }
            val __autoPlay : Boolean?
            if (savedStateHandle.contains("autoPlay")) {
                __autoPlay = savedStateHandle.get<Boolean>("autoPlay")
                if (__autoPlay == null) {
                    throw IllegalArgumentException("Argument \"autoPlay\" of type boolean does not support null values")
                }
            } else {
                __autoPlay = false
            }
            // The two readers return equal args for the same input; they differ only in that a
            // present-but-null int or flag is an error here.
            return SegmentFragmentArgs(__program, __url, __playlistId, __playlistItemIndex,
                    __playOffline, __autoPlay)
        }
    }
}
