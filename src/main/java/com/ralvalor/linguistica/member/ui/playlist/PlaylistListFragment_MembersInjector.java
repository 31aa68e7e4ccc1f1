/*
 * Populates three fields of an existing PlaylistListFragment: gson, networkService and
 * playlistCache. The three providers are stored at construction and read only inside
 * injectMembers. injectMembers fetches one value from each provider and writes it through a
 * matching static setter. Because the setters assign the fields directly from this package, the
 * fragment's fields cannot be private. Each setter can also be called alone to replace one
 * dependency.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import com.google.gson.Gson;
import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistListFragment_MembersInjector implements MembersInjector<PlaylistListFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  public PlaylistListFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistCache> playlistCacheProvider) {
    this.gsonProvider = gsonProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  public static MembersInjector<PlaylistListFragment> create(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistCache> playlistCacheProvider) {
    return new PlaylistListFragment_MembersInjector(gsonProvider, networkServiceProvider, playlistCacheProvider);
  }

  @Override
  public void injectMembers(PlaylistListFragment instance) {
    // Order is gson, then networkService, then playlistCache; a provider that throws midway leaves
    // the fields already set in place and the later ones untouched.
    injectGson(instance, gsonProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectPlaylistCache(instance, playlistCacheProvider.get());
  }

  public static void injectGson(PlaylistListFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNetworkService(PlaylistListFragment instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  // Overwrites whatever playlistCache the fragment already held; no null check is made on the
  // value passed in.
  public static void injectPlaylistCache(PlaylistListFragment instance,
      PlaylistCache playlistCache) {
    instance.playlistCache = playlistCache;
  }
}
