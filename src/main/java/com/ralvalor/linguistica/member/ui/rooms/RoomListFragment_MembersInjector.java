/*
 * Fills the permissionService and roomRepo fields of a RoomListFragment of any ViewDataBinding
 * type from Dagger providers. The static inject methods each write one field and are also called
 * by RoomListMyFragment_MembersInjector, so renaming a field here affects that injector too.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.databinding.ViewDataBinding;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomListFragment_MembersInjector<T extends ViewDataBinding> implements MembersInjector<RoomListFragment<T>> {
  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomListFragment_MembersInjector(Provider<PermissionService> permissionServiceProvider,
      Provider<RoomRepo> roomRepoProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  /**
   * The caller fixes T, and the same two providers serve every binding type.
   */
  public static <T extends ViewDataBinding> MembersInjector<RoomListFragment<T>> create(
      Provider<PermissionService> permissionServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    return new RoomListFragment_MembersInjector<T>(permissionServiceProvider, roomRepoProvider);
  }

  @Override
  public void injectMembers(RoomListFragment<T> instance) {
    injectPermissionService(instance, permissionServiceProvider.get());
    injectRoomRepo(instance, roomRepoProvider.get());
  }

  public static <T extends ViewDataBinding> void injectPermissionService(
      RoomListFragment<T> instance, PermissionService permissionService) {
    // Assigns the field directly, so permissionService must be non-private and visible from this
    // package; a null argument is stored as it is.
    instance.permissionService = permissionService;
  }

  public static <T extends ViewDataBinding> void injectRoomRepo(RoomListFragment<T> instance,
      RoomRepo roomRepo) {
    // Same direct write as above, with the same visibility requirement for roomRepo.
    instance.roomRepo = roomRepo;
  }
}
