/*
 * Supplies PlaylistRepo objects. The factory stores providers for a Context, an ApiService and a
 * PlaylistCache, and get() fetches one value from each in constructor order before handing them to
 * newInstance. create is a static shortcut for the constructor, and newInstance builds a repo
 * straight from values already obtained.
 */
package com.ralvalor.linguistica.member.repos;

import android.content.Context;

import com.ralvalor.linguistica.member.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistRepo_Factory implements Factory<PlaylistRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  public PlaylistRepo_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<PlaylistCache> playlistCacheProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  @Override
  public PlaylistRepo get() {
    // Providers are read in argument order; a provider that throws stops construction before the
    // repo exists.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), playlistCacheProvider.get());
  }

  public static PlaylistRepo_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<PlaylistCache> playlistCacheProvider) {
    return new PlaylistRepo_Factory(contextProvider, apiServiceProvider, playlistCacheProvider);
  }

  public static PlaylistRepo newInstance(Context context, ApiService apiService,
      PlaylistCache playlistCache) {
    return new PlaylistRepo(context, apiService, playlistCache);
  }
}
