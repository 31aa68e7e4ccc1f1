/*
 * Builds the NavDirections for navigation actions that leave the strip screen. The companion's
 * factory methods are the entry point. toEpisode and toSegment wrap their arguments in private
 * data classes, and each class pairs an action id with a Bundle that is rebuilt on every read of
 * arguments. The global actions just forward to NavigationDirections. The private constructor
 * keeps the outer class from being instantiated.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.SegmentType
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

class StripFragmentDirections private constructor() {
  private data class ToEpisode(
    public val program: Program,
    public val type: SegmentType,
    public val id: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.to_episode

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses the Bundle put method by checking at runtime whether Program implements
        // Parcelable or Serializable; Parcelable is checked first, so a type implementing both is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
          result.putParcelable("program", this.program as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
          result.putSerializable("program", this.program as Serializable)
        } else {
          // Throws on every read of arguments when Program implements neither interface, instead
          // of leaving the key out of the Bundle.
          throw UnsupportedOperationException(Program::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // SegmentType goes through the same checks and is stored under the key "type".
        if (Parcelable::class.java.isAssignableFrom(SegmentType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SegmentType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(SegmentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // For example, toEpisode(p, t, 7) yields a Bundle holding program, type and the int 7
        // under "id".
        result.putInt("id", this.id)
        return result
      }
  }

  /**
   * The defaults of -1 and false match the companion's toSegment defaults, so omitted values reach
   * the Bundle as those values.
   */
  private data class ToSegment(
    public val program: Program,
    public val url: String?,
    public val playlistId: Int = -1,
    public val playlistItemIndex: Int = -1,
    public val playOffline: Boolean = false,
    public val autoPlay: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_segment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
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
        // url may be null and is then stored as a null string under its key rather than omitted.
        result.putString("url", this.url)
        result.putInt("playlistId", this.playlistId)
        result.putInt("playlistItemIndex", this.playlistItemIndex)
        result.putBoolean("playOffline", this.playOffline)
        result.putBoolean("autoPlay", this.autoPlay)
        return result
      }
  }

  public companion object {
    public fun toEpisode(
      program: Program,
      type: SegmentType,
      id: Int
    ): NavDirections = ToEpisode(program, type, id)

    public fun toSegment(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false
    ): NavDirections = ToSegment(program, url, playlistId, playlistItemIndex, playOffline,
        autoPlay)

    /**
     * These global actions take no screen-specific state here and only delegate to the shared
     * NavigationDirections.
     */
    public fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    public fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    public fun globalMain(): NavDirections = NavigationDirections.globalMain()

    public fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
