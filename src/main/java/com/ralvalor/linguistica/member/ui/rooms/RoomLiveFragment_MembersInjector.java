/*
 * Injects networkService and then permissionService into a RoomLiveFragment from Dagger providers.
 * injectMembers reads each provider once per call. The static setters can also be called on their
 * own to set a single field.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import com.ralvalor.linguistica.member.services.NetworkService;
import com.ralvalor.linguistica.member.services.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomLiveFragment_MembersInjector implements MembersInjector<RoomLiveFragment> {
  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  public RoomLiveFragment_MembersInjector(Provider<NetworkService> networkServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Builds a new injector per call that keeps the providers and resolves them only during
   * injectMembers.
   */
  public static MembersInjector<RoomLiveFragment> create(
      Provider<NetworkService> networkServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new RoomLiveFragment_MembersInjector(networkServiceProvider, permissionServiceProvider);
  }

  @Override
  public void injectMembers(RoomLiveFragment instance) {
    // The network service is set before the permission service. Neither setter checks its value
    // for null.
    injectNetworkService(instance, networkServiceProvider.get());
    injectPermissionService(instance, permissionServiceProvider.get());
  }

  public static void injectNetworkService(RoomLiveFragment instance,
      NetworkService networkService) {
    // A plain field write, so networkService must be a non-private field visible in this package.
    instance.networkService = networkService;
  }

  public static void injectPermissionService(RoomLiveFragment instance,
      PermissionService permissionService) {
    // Same direct assignment for permissionService, with the same visibility requirement.
    instance.permissionService = permissionService;
  }
}
