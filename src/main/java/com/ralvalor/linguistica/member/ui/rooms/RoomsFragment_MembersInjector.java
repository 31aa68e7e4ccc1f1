/*
 * Sets the networkService field of a RoomsFragment from a Dagger provider, reading the provider
 * once for each injectMembers call.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomsFragment_MembersInjector implements MembersInjector<RoomsFragment> {
  private final Provider<NetworkService> networkServiceProvider;

  public RoomsFragment_MembersInjector(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<RoomsFragment> create(
      Provider<NetworkService> networkServiceProvider) {
    return new RoomsFragment_MembersInjector(networkServiceProvider);
  }

  @Override
  public void injectMembers(RoomsFragment instance) {
    injectNetworkService(instance, networkServiceProvider.get());
  }

  /**
   * Plain field assignment, so networkService must be a non-private field visible in this package.
   * A null argument is stored unchanged.
   */
  public static void injectNetworkService(RoomsFragment instance, NetworkService networkService) {
    instance.networkService = networkService;
  }
}
