/*
 * Declares the one method a component calls to inject dependencies into a PlaylistListDialog.
 */
package com.ralvalor.linguistica.member.ui.playlist;

public interface PlaylistListDialog_GeneratedInjector {
  void injectPlaylistListDialog(PlaylistListDialog playlistListDialog);
}
