/*
 * Builds the navigation actions that leave the home screen, each pairing a destination action id
 * with the arguments it carries. Callers go through the companion factories, which return each
 * action as a plain NavDirections and keep the holder classes hidden. Each holder packs its fields
 * into a new Bundle whenever arguments is read. For each object argument it picks Parcelable or
 * Serializable from the declared type and throws if neither applies. The global factories forward
 * to NavigationDirections, so those actions share the same entry point.
 */
package com.ralvalor.linguistica.member.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.data.json.PlaylistJson
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomVoiceJson
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way in, so no instance is
 * created from outside.
 */
public class HomeFragmentDirections private constructor() {
  /**
   * Being a data class, two ToPlaylist values with equal program, playlist and playOffline compare
   * equal and share a hash code.
   */
  private data class ToPlaylist(
    public val program: Program,
    public val playlist: PlaylistJson,
    public val playOffline: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.to_playlist

    /**
     * The getter builds a new Bundle on every read, so callers never share or mutate one another's
     * argument map.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test is on the declared class, not the runtime object, so a type implementing both
        // interfaces takes the Parcelable route; the cast below cannot fail once this check
        // passes.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
          // Reached only when the argument type is neither Parcelable nor Serializable; the
          // exception surfaces when arguments is read, not when the action is built.
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same branching as for program, stored under the "playlist" key, which the destination
        // must read back with the matching getter and key.
        if (Parcelable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
          result.putParcelable("playlist", this.playlist as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlaylistJson::class.java)) {
          result.putSerializable("playlist", this.playlist as Serializable)
        } else {
          throw UnsupportedOperationException(PlaylistJson::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A Boolean needs no type test and goes straight into the Bundle.
        result.putBoolean("playOffline", this.playOffline)
        return result
      }
  }

  /**
   * The filter goes through the same Parcelable-then-Serializable test; if StripFilter is a Kotlin
   * enum it lands in the Serializable branch, since enums are Serializable.
   */
  private data class ToStrip(
    public val program: Program,
    public val filter: StripFilter
  ) : NavDirections {
    public override val actionId: Int = R.id.to_strip

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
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
  }

  /**
   * Carries only the program argument, so its Bundle holds a single entry.
   */
  private data class ToAnnouncements(
    public val program: Program
  ) : NavDirections {
    public override val actionId: Int = R.id.to_announcements

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Mixes three object arguments with two Booleans and a String; the object ones are tested in the
   * order program, room, voice, so the first unsupported type is the one named in the exception.
   */
  private data class ToRoomLive(
    public val program: Program,
    public val room: RoomJson,
    public val voice: RoomVoiceJson,
    public val listenerOnly: Boolean,
    public val uid: String,
    public val l360: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.to_room_live

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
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
        result.putBoolean("listenerOnly", this.listenerOnly)
        // uid is a non-null String in the constructor, so this key always holds a value.
        result.putString("uid", this.uid)
        result.putBoolean("l360", this.l360)
        return result
      }
  }

  /**
   * Each factory returns NavDirections rather than the private class, so callers depend only on
   * actionId and arguments.
   */
  public companion object {
    public fun toPlaylist(
      program: Program,
      playlist: PlaylistJson,
      playOffline: Boolean
    ): NavDirections = ToPlaylist(program, playlist, playOffline)

    public fun toStrip(program: Program, filter: StripFilter): NavDirections = ToStrip(program,
        filter)

    public fun toAnnouncements(program: Program): NavDirections = ToAnnouncements(program)

    public fun toRoomLive(
      program: Program,
      room: RoomJson,
      voice: RoomVoiceJson,
      listenerOnly: Boolean,
      uid: String,
      l360: Boolean
    ): NavDirections = ToRoomLive(program, room, voice, listenerOnly, uid, l360)

    /**
     * These four delegate to NavigationDirections, letting home-screen code reach the global
     * actions from here; globalHome takes a Program just as the local actions do.
     */
    public fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    public fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    public fun globalMain(): NavDirections = NavigationDirections.globalMain()

    public fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
