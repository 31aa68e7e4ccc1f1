/*
 * Creates RoomsFragmentViewModel objects for Dagger from four providers: SavedStateHandle,
 * AuthService, PusherService and RoomRepo. get() resolves them in that order and passes the values
 * to newInstance, which calls the constructor. create() only captures the providers, so nothing is
 * resolved until get() is called.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.PusherService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomsFragmentViewModel_Factory implements Factory<RoomsFragmentViewModel> {
  /**
   * The SavedStateHandle is taken from the provider the caller supplies rather than made here.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<PusherService> pusherServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomsFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PusherService> pusherServiceProvider,
      Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.pusherServiceProvider = pusherServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomsFragmentViewModel get() {
    // Every call produces a new view model and calls get() on each provider once. Sharing of
    // dependencies depends entirely on the providers.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), pusherServiceProvider.get(), roomRepoProvider.get());
  }

  public static RoomsFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<PusherService> pusherServiceProvider,
      Provider<RoomRepo> roomRepoProvider) {
    return new RoomsFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, pusherServiceProvider, roomRepoProvider);
  }

  /**
   * Static constructor shortcut whose parameter order get() depends on. Reordering the view
   * model's constructor requires updating both.
   */
  public static RoomsFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, PusherService pusherService, RoomRepo roomRepo) {
    return new RoomsFragmentViewModel(savedStateHandle, authService, pusherService, roomRepo);
  }
}
