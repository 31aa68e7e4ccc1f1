/*
 * Fills the playlistCache field of an OptionsFragment. injectMembers asks the provider for a
 * PlaylistCache and hands it to the static injectPlaylistCache, which can also be called directly
 * with a value already built.
 */
package com.ralvalor.linguistica.member.ui.options;

import com.ralvalor.linguistica.member.repos.PlaylistCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsFragment_MembersInjector implements MembersInjector<OptionsFragment> {
  private final Provider<PlaylistCache> playlistCacheProvider;

  public OptionsFragment_MembersInjector(Provider<PlaylistCache> playlistCacheProvider) {
    this.playlistCacheProvider = playlistCacheProvider;
  }

  public static MembersInjector<OptionsFragment> create(
      Provider<PlaylistCache> playlistCacheProvider) {
    return new OptionsFragment_MembersInjector(playlistCacheProvider);
  }

  @Override
  public void injectMembers(OptionsFragment instance) {
    injectPlaylistCache(instance, playlistCacheProvider.get());
  }

  /**
   * Assigns the field directly, so playlistCache in OptionsFragment has to stay visible to this
   * package (not private).
   */
  public static void injectPlaylistCache(OptionsFragment instance, PlaylistCache playlistCache) {
    instance.playlistCache = playlistCache;
  }
}
