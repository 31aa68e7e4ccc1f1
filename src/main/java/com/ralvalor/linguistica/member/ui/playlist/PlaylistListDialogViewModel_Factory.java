/*
 * Builds PlaylistListDialogViewModel objects for Dagger from four providers: saved state, auth,
 * the playlist cache and the playlist repo. The constructor and create() store the providers.
 * get() resolves them in order and passes the values to newInstance, which runs the view model
 * constructor. newInstance also works standalone when the four values are already available.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.PlaylistRepo;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistListDialogViewModel_Factory implements Factory<PlaylistListDialogViewModel> {
  /**
   * Each provider is read only in get(), never during construction.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  private final Provider<PlaylistRepo> playlistRepoProvider;

  public PlaylistListDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PlaylistCache> playlistCacheProvider,
      Provider<PlaylistRepo> playlistRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.playlistCacheProvider = playlistCacheProvider;
    this.playlistRepoProvider = playlistRepoProvider;
  }

  @Override
  public PlaylistListDialogViewModel get() {
    // Here the cache comes before the repo, unlike the PlaylistFragmentViewModel factory. Each
    // call resolves all four providers left to right and returns a new view model.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), playlistCacheProvider.get(), playlistRepoProvider.get());
  }

  public static PlaylistListDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PlaylistCache> playlistCacheProvider,
      Provider<PlaylistRepo> playlistRepoProvider) {
    return new PlaylistListDialogViewModel_Factory(savedStateHandleProvider, authServiceProvider, playlistCacheProvider, playlistRepoProvider);
  }

  /**
   * Parameter order follows the constructor exactly, so fields, constructor, create(), get() and
   * this method change together.
   */
  public static PlaylistListDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, PlaylistCache playlistCache, PlaylistRepo playlistRepo) {
    return new PlaylistListDialogViewModel(savedStateHandle, authService, playlistCache, playlistRepo);
  }
}
