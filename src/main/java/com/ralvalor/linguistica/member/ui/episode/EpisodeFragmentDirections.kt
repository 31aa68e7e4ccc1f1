/*
 * Builds the navigation actions available from the episode screen. Each factory returns a
 * NavDirections whose actionId selects the action and whose arguments Bundle carries its values.
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions. The two private data classes are exposed only through the NavDirections type, and the
 * four global actions are passed straight to NavigationDirections.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

class EpisodeFragmentDirections private constructor() {
  /**
   * All six values are always written into the arguments, defaults included. For example,
   * toSegment(p, null) produces url null, playlistId -1, playlistItemIndex -1, and false for both
   * flags, rather than omitting those keys.
   */
  private data class ToSegment(
    val program: Program,
    val url: String?,
    val playlistId: Int = -1,
    val playlistItemIndex: Int = -1,
    val playOffline: Boolean = false,
    val autoPlay: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_segment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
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
        // putString accepts null, so a null url is stored as a present key holding null.
        result.putString("url", this.url)
        result.putInt("playlistId", this.playlistId)
        result.putInt("playlistItemIndex", this.playlistItemIndex)
        result.putBoolean("playOffline", this.playOffline)
        result.putBoolean("autoPlay", this.autoPlay)
        return result
      }
  }

  /**
   * Unlike ToSegment, the uri here is non-null and there are no optional values.
   */
  private data class ToPdf(
    val program: Program,
    val uri: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_pdf

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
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
        result.putString("uri", this.uri)
        return result
      }
  }

  companion object {
    /**
     * The default values match those of ToSegment, so omitting an argument here and constructing
     * ToSegment directly give equal objects.
     */
    fun toSegment(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false
    ): NavDirections = ToSegment(program, url, playlistId,
        playlistItemIndex, playOffline, autoPlay)

    fun toPdf(program: Program, uri: String): NavDirections = ToPdf(program,
        uri)

    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    fun globalMain(): NavDirections = NavigationDirections.globalMain()

    fun globalHome(program: Program): NavDirections =
        NavigationDirections.globalHome(program)
  }
}
