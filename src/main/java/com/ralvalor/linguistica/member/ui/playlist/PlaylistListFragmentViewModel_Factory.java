/*
 * Builds PlaylistListFragmentViewModel instances from six providers: SavedStateHandle,
 * AuthService, PlaylistCache, Application, NetworkService and PlaylistRepo. The constructor or
 * create only captures the providers. Each get() reads one value from every provider and passes
 * them to newInstance. newInstance is the single place the view model constructor is called, with
 * the arguments in a fixed order. Callers that already hold the six values can call newInstance
 * directly and skip the providers.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.PlaylistRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistListFragmentViewModel_Factory implements Factory<PlaylistListFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  // Supplies the Application, which newInstance hands to the view model as its context parameter.
  private final Provider<Application> contextProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PlaylistRepo> playlistRepoProvider;

  public PlaylistListFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PlaylistCache> playlistCacheProvider,
      Provider<Application> contextProvider, Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistRepo> playlistRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.playlistCacheProvider = playlistCacheProvider;
    this.contextProvider = contextProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.playlistRepoProvider = playlistRepoProvider;
  }

  // Every call produces a new view model and asks each provider again, so whether two view models
  // share a dependency depends only on how that provider is scoped.
  @Override
  public PlaylistListFragmentViewModel get() {
    // Providers are read left to right in constructor order; if one of them throws, later
    // providers are not read and no view model is built.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), playlistCacheProvider.get(), contextProvider.get(), networkServiceProvider.get(), playlistRepoProvider.get());
  }

  public static PlaylistListFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PlaylistCache> playlistCacheProvider,
      Provider<Application> contextProvider, Provider<NetworkService> networkServiceProvider,
      Provider<PlaylistRepo> playlistRepoProvider) {
    return new PlaylistListFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, playlistCacheProvider, contextProvider, networkServiceProvider, playlistRepoProvider);
  }

  // Parameter order mirrors the PlaylistListFragmentViewModel constructor, and because all six
  // types differ, putting them in the wrong order fails to compile rather than passing the wrong
  // dependency.
  public static PlaylistListFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, PlaylistCache playlistCache, Application context,
      NetworkService networkService, PlaylistRepo playlistRepo) {
    return new PlaylistListFragmentViewModel(savedStateHandle, authService, playlistCache, context, networkService, playlistRepo);
  }
}
