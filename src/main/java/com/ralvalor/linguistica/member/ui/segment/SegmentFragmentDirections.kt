/*
 * Builds the navigation actions that lead away from the segment screen, each a NavDirections that
 * pairs an action id with a Bundle of arguments. Callers get these only through the companion
 * functions, which either wrap one of three private data classes that differ only in action id, or
 * forward to NavigationDirections for global destinations. Reading arguments builds a new Bundle
 * each time: program first, then url, playlist position and two flags under fixed keys, which the
 * receiving screen must read back with the same names and types.
 */
package com.ralvalor.linguistica.member.ui.segment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; everything is reached through
 * the companion object.
 */
class SegmentFragmentDirections private constructor() {
  private data class ToSelf(
    public val program: Program,
    public val url: String?,
    public val playlistId: Int = -1,
    public val playlistItemIndex: Int = -1,
    public val playOffline: Boolean = false,
    public val autoPlay: Boolean = false
  ) : NavDirections {
    /**
     * This id alone selects the navigation action; ToLeft and ToRight repeat the same fields and
     * Bundle layout with their own id.
     */
    public override val actionId: Int = R.id.to_self

    /**
     * A getter, not a stored value, so every read builds a fresh Bundle from the current fields.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The check is made on the declared Program class, not on the runtime object, so the branch
      // is the same on every call; a Program implementing both interfaces is stored as Parcelable
      // because that test runs first.
      if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
        result.putParcelable("program", this.program as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
        result.putSerializable("program", this.program as Serializable)
      } else {
        // This is thrown when arguments is read, not when the directions are created, so toSelf
        // and its siblings succeed and the failure surfaces only once navigation asks for the
        // Bundle.
        throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null url is stored as a null string under "url" rather than leaving the key out.
      result.putString("url", this.url)
      // Defaults are written as they are, so with no playlist the receiver finds playlistId -1 and
      // playlistItemIndex -1, not missing keys.
      result.putInt("playlistId", this.playlistId)
      result.putInt("playlistItemIndex", this.playlistItemIndex)
      result.putBoolean("playOffline", this.playOffline)
      result.putBoolean("autoPlay", this.autoPlay)
      return result
    }
  }

  private data class ToLeft(
    public val program: Program,
    public val url: String?,
    public val playlistId: Int = -1,
    public val playlistItemIndex: Int = -1,
    public val playOffline: Boolean = false,
    public val autoPlay: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_left

    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
        result.putParcelable("program", this.program as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
        result.putSerializable("program", this.program as Serializable)
      } else {
        throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("url", this.url)
      result.putInt("playlistId", this.playlistId)
      result.putInt("playlistItemIndex", this.playlistItemIndex)
      result.putBoolean("playOffline", this.playOffline)
      result.putBoolean("autoPlay", this.autoPlay)
      return result
    }
  }

  private data class ToRight(
    public val program: Program,
    public val url: String?,
    public val playlistId: Int = -1,
    public val playlistItemIndex: Int = -1,
    public val playOffline: Boolean = false,
    public val autoPlay: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_right

    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
        result.putParcelable("program", this.program as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
        result.putSerializable("program", this.program as Serializable)
      } else {
        throw UnsupportedOperationException(Program::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("url", this.url)
      result.putInt("playlistId", this.playlistId)
      result.putInt("playlistItemIndex", this.playlistItemIndex)
      result.putBoolean("playOffline", this.playOffline)
      result.putBoolean("autoPlay", this.autoPlay)
      return result
    }
  }

  public companion object {
    /**
     * The defaults match the data class, so toSelf(program, null) yields playlistId -1,
     * playlistItemIndex -1 and both flags false.
     */
    public fun toSelf(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false,
    ): NavDirections = ToSelf(program, url, playlistId, playlistItemIndex, playOffline, autoPlay)

    public fun toLeft(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false,
    ): NavDirections = ToLeft(program, url, playlistId, playlistItemIndex, playOffline, autoPlay)

    public fun toRight(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false,
    ): NavDirections = ToRight(program, url, playlistId, playlistItemIndex, playOffline, autoPlay)

    /**
     * The global functions only delegate to NavigationDirections, so callers holding this object
     * can also reach the app-wide destinations.
     */
    public fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    public fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    public fun globalMain(): NavDirections = NavigationDirections.globalMain()

    /**
     * Unlike the other global destinations, home requires a Program.
     */
    public fun globalHome(program: Program): NavDirections =
        NavigationDirections.globalHome(program)
  }
}
