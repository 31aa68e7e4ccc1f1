/*
 * Sets the roomRepo field of an already-built DolbyService: injectMembers fetches a RoomRepo from
 * the stored provider and passes it to the static injectRoomRepo, which writes the field directly.
 */
package com.ralvalor.linguistica.member.services;

import com.ralvalor.linguistica.member.repos.RoomRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DolbyService_MembersInjector implements MembersInjector<DolbyService> {
  private final Provider<RoomRepo> roomRepoProvider;

  public DolbyService_MembersInjector(Provider<RoomRepo> roomRepoProvider) {
    this.roomRepoProvider = roomRepoProvider;
  }

  public static MembersInjector<DolbyService> create(Provider<RoomRepo> roomRepoProvider) {
    return new DolbyService_MembersInjector(roomRepoProvider);
  }

  @Override
  public void injectMembers(DolbyService instance) {
    injectRoomRepo(instance, roomRepoProvider.get());
  }

  /**
   * Writes the field without checks, so a null roomRepo is stored as it is.
   */
  public static void injectRoomRepo(DolbyService instance, RoomRepo roomRepo) {
    instance.roomRepo = roomRepo;
  }
}
