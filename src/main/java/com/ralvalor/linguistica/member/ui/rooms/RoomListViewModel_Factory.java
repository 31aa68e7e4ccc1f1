/*
 * Builds RoomListViewModel instances for Dagger from providers of AuthService, NetworkService and
 * RoomRepo. get() pulls one value from each provider and passes them to newInstance, which calls
 * the constructor. create() only wraps the providers and builds nothing.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomListViewModel_Factory implements Factory<RoomListViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomListViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomListViewModel get() {
    // The argument order must match the constructor parameters used in newInstance. Every call
    // yields a new view model.
    return newInstance(authServiceProvider.get(), networkServiceProvider.get(), roomRepoProvider.get());
  }

  public static RoomListViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    return new RoomListViewModel_Factory(authServiceProvider, networkServiceProvider, roomRepoProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without any
   * providers.
   */
  public static RoomListViewModel newInstance(AuthService authService, NetworkService networkService,
      RoomRepo roomRepo) {
    return new RoomListViewModel(authService, networkService, roomRepo);
  }
}
