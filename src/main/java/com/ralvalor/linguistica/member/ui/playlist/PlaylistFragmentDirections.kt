/*
 * Builds the navigation actions that leave the playlist screen. toSegment and toPdf wrap their
 * arguments in private NavDirections objects bound to R.id.to_segment and R.id.to_pdf, and the
 * global functions return NavigationDirections results unchanged. Callers see only the
 * NavDirections interface, whose actionId and arguments these classes supply.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvalor.linguistica.member.NavigationDirections
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, and nothing here
 * creates an instance.
 */
class PlaylistFragmentDirections private constructor() {
  private data class ToSegment(
    val program: Program,
    val url: String?,
    val playlistId: Int = -1,
    val playlistItemIndex: Int = -1,
    val playOffline: Boolean = false,
    val autoPlay: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_segment

    /**
     * The Bundle is rebuilt on each read and every field is written even at its default. Example:
     * toSegment(p, null) gives url null, playlistId -1, playlistItemIndex -1, playOffline false
     * and autoPlay false.
     */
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

        // A null url is stored as a null value, so the "url" key is present either way.
        result.putString("url", this.url)
        result.putInt("playlistId", this.playlistId)
        result.putInt("playlistItemIndex", this.playlistItemIndex)
        result.putBoolean("playOffline", this.playOffline)
        result.putBoolean("autoPlay", this.autoPlay)
        return result
      }
  }

  private data class ToPdf(
    val program: Program,
    val uri: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_pdf

    /**
     * Uses the same Parcelable-first choice for program as ToSegment; uri, unlike url, is
     * non-null.
     */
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
    fun toSegment(
      program: Program,
      url: String?,
      playlistId: Int = -1,
      playlistItemIndex: Int = -1,
      playOffline: Boolean = false,
      autoPlay: Boolean = false
    ): NavDirections = ToSegment(program, url, playlistId, playlistItemIndex, playOffline,
        autoPlay)

    fun toPdf(program: Program, uri: String): NavDirections = ToPdf(program, uri)

    fun globalLogin(): NavDirections = NavigationDirections.globalLogin()

    fun globalLanding(): NavDirections = NavigationDirections.globalLanding()

    fun globalMain(): NavDirections = NavigationDirections.globalMain()

    /**
     * Only the home action takes an argument, and program is passed straight through.
     */
    fun globalHome(program: Program): NavDirections = NavigationDirections.globalHome(program)
  }
}
