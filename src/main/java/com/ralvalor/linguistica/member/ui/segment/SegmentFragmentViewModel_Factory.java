/*
 * Builds SegmentFragmentViewModel instances for Dagger: the five providers are stored at
 * construction, and each get() call resolves them and passes the results, in constructor order, to
 * newInstance. create is a static shortcut for the constructor, and newInstance can also be called
 * directly with ready values, without going through any provider.
 */
package com.ralvalor.linguistica.member.ui.segment;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.SegmentRepo;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegmentFragmentViewModel_Factory implements Factory<SegmentFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SegmentRepo> segmentRepoProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so building the factory touches
   * none of the dependencies.
   */
  public SegmentFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Context> contextProvider,
      Provider<SegmentRepo> segmentRepoProvider, Provider<PlaylistCache> playlistCacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.contextProvider = contextProvider;
    this.segmentRepoProvider = segmentRepoProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  @Override
  public SegmentFragmentViewModel get() {
    // Each call resolves every provider again and returns a new view model; the argument order
    // must match newInstance's parameter list.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), contextProvider.get(), segmentRepoProvider.get(), playlistCacheProvider.get());
  }

  public static SegmentFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Context> contextProvider,
      Provider<SegmentRepo> segmentRepoProvider, Provider<PlaylistCache> playlistCacheProvider) {
    return new SegmentFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, contextProvider, segmentRepoProvider, playlistCacheProvider);
  }

  /**
   * The parameters all have distinct types, so an order that drifts from the view model's
   * constructor fails to compile rather than passing a value into the wrong slot.
   */
  public static SegmentFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, Context context, SegmentRepo segmentRepo,
      PlaylistCache playlistCache) {
    return new SegmentFragmentViewModel(savedStateHandle, authService, context, segmentRepo, playlistCache);
  }
}
