/*
 * Creates RoomLiveFragmentViewModel objects for Dagger from four providers: SavedStateHandle,
 * AuthService, PusherService and RoomRepo. get() draws one value from each provider in that order
 * and hands them to newInstance, which calls the constructor directly. create() stores the
 * providers without resolving any of them, so dependencies are fetched only when get() runs.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.PusherService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomLiveFragmentViewModel_Factory implements Factory<RoomLiveFragmentViewModel> {
  /**
   * The SavedStateHandle comes from whatever provider the caller supplies. This factory never
   * builds the handle itself.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<PusherService> pusherServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomLiveFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider,
      Provider<PusherService> pusherServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.pusherServiceProvider = pusherServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomLiveFragmentViewModel get() {
    // Each call makes a new view model and calls get() on all four providers. Any reuse of
    // dependencies must come from the providers themselves.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), pusherServiceProvider.get(), roomRepoProvider.get());
  }

  public static RoomLiveFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PusherService> pusherServiceProvider,
      Provider<RoomRepo> roomRepoProvider) {
    return new RoomLiveFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, pusherServiceProvider, roomRepoProvider);
  }

  /**
   * Static constructor shortcut. Its parameter order is the one get() relies on, so reordering the
   * constructor means changing both places.
   */
  public static RoomLiveFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, PusherService pusherService, RoomRepo roomRepo) {
    return new RoomLiveFragmentViewModel(savedStateHandle, authService, pusherService, roomRepo);
  }
}
