/*
 * Declares the single method through which a PlaylistDownloadDialog gets its fields.
 */
package com.ralvalor.linguistica.member.ui.playlist;

public interface PlaylistDownloadDialog_GeneratedInjector {
  void injectPlaylistDownloadDialog(PlaylistDownloadDialog playlistDownloadDialog);
}
