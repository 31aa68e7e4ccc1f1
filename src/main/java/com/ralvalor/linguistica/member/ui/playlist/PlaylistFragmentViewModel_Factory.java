/*
 * Builds PlaylistFragmentViewModel objects for Dagger from five providers: saved state, auth,
 * network, the playlist repo and the playlist cache. The constructor and create() only keep the
 * providers. get() resolves each one and passes the values to newInstance, which invokes the view
 * model constructor. newInstance can be used on its own when the five values already exist.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.PlaylistRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistFragmentViewModel_Factory implements Factory<PlaylistFragmentViewModel> {
  /**
   * None of these providers is touched until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PlaylistRepo> playlistRepoProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  public PlaylistFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistRepo> playlistRepoProvider, Provider<PlaylistCache> playlistCacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.playlistRepoProvider = playlistRepoProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  @Override
  public PlaylistFragmentViewModel get() {
    // The providers are called left to right in the order listed, once per call. A new view model
    // comes back each time, and sharing of the services inside follows each provider's scope.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), networkServiceProvider.get(), playlistRepoProvider.get(), playlistCacheProvider.get());
  }

  public static PlaylistFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistRepo> playlistRepoProvider,
      Provider<PlaylistCache> playlistCacheProvider) {
    return new PlaylistFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, networkServiceProvider, playlistRepoProvider, playlistCacheProvider);
  }

  /**
   * Parameter order matches the constructor exactly; any added or reordered dependency must be
   * changed here and in the fields, constructor, create() and get() together.
   */
  public static PlaylistFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, NetworkService networkService, PlaylistRepo playlistRepo,
      PlaylistCache playlistCache) {
    return new PlaylistFragmentViewModel(savedStateHandle, authService, networkService, playlistRepo, playlistCache);
  }
}
