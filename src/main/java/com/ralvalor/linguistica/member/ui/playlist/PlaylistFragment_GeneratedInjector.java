/*
 * Declares the single method through which a PlaylistFragment receives its fields.
 */
package com.ralvalor.linguistica.member.ui.playlist;

public interface PlaylistFragment_GeneratedInjector {
  void injectPlaylistFragment(PlaylistFragment playlistFragment);
}
