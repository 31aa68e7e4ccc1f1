/*
 * Supplies an ErrorView's networkService through Dagger. create wraps a NetworkService provider,
 * and injectMembers reads it once per call. It hands the value to the static injectNetworkService,
 * which can also be called directly with an existing NetworkService.
 */
package com.ralvalor.linguistica.member.ui.components;

import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorView_MembersInjector implements MembersInjector<ErrorView> {
  private final Provider<NetworkService> networkServiceProvider;

  public ErrorView_MembersInjector(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<ErrorView> create(
      Provider<NetworkService> networkServiceProvider) {
    return new ErrorView_MembersInjector(networkServiceProvider);
  }

  @Override
  public void injectMembers(ErrorView instance) {
    // The provider's scope decides whether views share one NetworkService.
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectNetworkService(ErrorView instance, NetworkService networkService) {
    // A direct field write, so ErrorView.networkService must stay non-private and reachable from
    // this package.
    instance.networkService = networkService;
  }
}
