/*
 * Declares the single method a component uses to inject a PlaylistListFragment.
 */
package com.ralvalor.linguistica.member.ui.playlist;

public interface PlaylistListFragment_GeneratedInjector {
  void injectPlaylistListFragment(PlaylistListFragment playlistListFragment);
}
