/*
 * Fills the three injected fields of a RoomListMyFragment. The two fields it inherits from
 * RoomListFragment go through that class's static setters, and then it sets its own
 * networkService. Each injectMembers call reads every provider once, in the order permission
 * service, room repo, network service.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.NetworkService;
import com.ralvalor.linguistica.member.services.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomListMyFragment_MembersInjector implements MembersInjector<RoomListMyFragment> {
  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public RoomListMyFragment_MembersInjector(Provider<PermissionService> permissionServiceProvider,
      Provider<RoomRepo> roomRepoProvider, Provider<NetworkService> networkServiceProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  /**
   * Returns a new injector on each call, holding the providers rather than their values.
   */
  public static MembersInjector<RoomListMyFragment> create(
      Provider<PermissionService> permissionServiceProvider, Provider<RoomRepo> roomRepoProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new RoomListMyFragment_MembersInjector(permissionServiceProvider, roomRepoProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(RoomListMyFragment instance) {
    // Reuses the parent injector's setters instead of assigning here, so the inherited fields are
    // set exactly as they are for a plain RoomListFragment.
    RoomListFragment_MembersInjector.injectPermissionService(instance, permissionServiceProvider.get());
    RoomListFragment_MembersInjector.injectRoomRepo(instance, roomRepoProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectNetworkService(RoomListMyFragment instance,
      NetworkService networkService) {
    // Direct assignment requires networkService to be a non-private field reachable from this
    // package.
    instance.networkService = networkService;
  }
}
