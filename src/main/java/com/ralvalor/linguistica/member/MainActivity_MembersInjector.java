/*
 * Fills MainActivity's authService, networkService and playlistCache fields from three providers.
 * injectMembers calls each provider once per injection and assigns the fields in a fixed order.
 * The static inject methods let a single field be set on its own.
 */
package com.ralvalor.linguistica.member;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs, so a provider's cost
   * and failures arise at injection time.
   */
  public MainActivity_MembersInjector(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistCache> playlistCacheProvider) {
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistCache> playlistCacheProvider) {
    return new MainActivity_MembersInjector(authServiceProvider, networkServiceProvider, playlistCacheProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order is auth, network, then playlist cache; if a provider throws, the fields after it stay
    // unset.
    injectAuthService(instance, authServiceProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectPlaylistCache(instance, playlistCacheProvider.get());
  }

  public static void injectAuthService(MainActivity instance, AuthService authService) {
    // Assigns the field directly, so authService must not be private and must be visible from this
    // package.
    instance.authService = authService;
  }

  public static void injectNetworkService(MainActivity instance, NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectPlaylistCache(MainActivity instance, PlaylistCache playlistCache) {
    instance.playlistCache = playlistCache;
  }
}
