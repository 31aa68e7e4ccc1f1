/*
 * Builds PlaylistDownloadDialogViewModel objects for Dagger from six providers: auth, the
 * Application, Gson, the playlist repo, the playlist cache and the API service. The constructor
 * and create() only store the providers. get() pulls one value from each and forwards them to
 * newInstance, which calls the view model constructor. newInstance also serves callers that
 * already hold all six values.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import android.app.Application;

import com.google.gson.Gson;
import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.PlaylistRepo;
import com.ralvalor.linguistica.member.services.ApiService;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistDownloadDialogViewModel_Factory implements Factory<PlaylistDownloadDialogViewModel> {
  /**
   * Every provider field is read only inside get(); building the factory calls none of them.
   */
  private final Provider<AuthService> authServiceProvider;

  private final Provider<Application> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PlaylistRepo> playlistRepoProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PlaylistDownloadDialogViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<Application> contextProvider, Provider<Gson> gsonProvider,
      Provider<PlaylistRepo> playlistRepoProvider, Provider<PlaylistCache> playlistCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.playlistRepoProvider = playlistRepoProvider;
    this.playlistCacheProvider = playlistCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PlaylistDownloadDialogViewModel get() {
    // Arguments are evaluated left to right, so the providers run in declaration order on each
    // call. Every get() makes a fresh view model, while the objects passed in are shared or not
    // according to each provider's own scope.
    return newInstance(authServiceProvider.get(), contextProvider.get(), gsonProvider.get(), playlistRepoProvider.get(), playlistCacheProvider.get(), apiServiceProvider.get());
  }

  public static PlaylistDownloadDialogViewModel_Factory create(
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<Gson> gsonProvider, Provider<PlaylistRepo> playlistRepoProvider,
      Provider<PlaylistCache> playlistCacheProvider, Provider<ApiService> apiServiceProvider) {
    return new PlaylistDownloadDialogViewModel_Factory(authServiceProvider, contextProvider, gsonProvider, playlistRepoProvider, playlistCacheProvider, apiServiceProvider);
  }

  /**
   * The parameter list matches the view model constructor position by position. Two parameters
   * share no type, but the order still has to be kept in step with the fields, constructor,
   * create() and get() when a dependency changes.
   */
  public static PlaylistDownloadDialogViewModel newInstance(AuthService authService,
      Application context, Gson gson, PlaylistRepo playlistRepo, PlaylistCache playlistCache,
      ApiService apiService) {
    return new PlaylistDownloadDialogViewModel(authService, context, gson, playlistRepo, playlistCache, apiService);
  }
}
