/*
 * Callbacks for a playlist list: implementers must handle clicking and creating, while the other
 * four default to doing nothing.
 */
package com.ralvalor.linguistica.member.ui.playlist

import com.ralvalor.linguistica.member.data.models.playlist.Playlist

/**
 * 列表操作定義
 */
interface PlaylistListActions {
  fun clickPlaylist(playlist: Playlist)
  fun createPlaylist()

  fun renamePlaylist(playlist: Playlist) {}
  fun cleanPlaylist(playlist: Playlist) {}
  fun removePlaylist(playlist: Playlist) {}

  fun downloadPlaylist(playlist: Playlist) {}
}
