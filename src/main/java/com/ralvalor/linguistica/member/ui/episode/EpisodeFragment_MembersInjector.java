/*
 * Supplies an EpisodeFragment's networkService through Dagger. create wraps a NetworkService
 * provider, and injectMembers reads it on every call. It passes the value to the static
 * injectNetworkService, which can also be used directly with an existing NetworkService.
 */
package com.ralvalor.linguistica.member.ui.episode;

import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodeFragment_MembersInjector implements MembersInjector<EpisodeFragment> {
  private final Provider<NetworkService> networkServiceProvider;

  public EpisodeFragment_MembersInjector(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<EpisodeFragment> create(
      Provider<NetworkService> networkServiceProvider) {
    return new EpisodeFragment_MembersInjector(networkServiceProvider);
  }

  @Override
  public void injectMembers(EpisodeFragment instance) {
    // Whether fragments share one NetworkService depends only on the provider's scope.
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectNetworkService(EpisodeFragment instance,
      NetworkService networkService) {
    // A direct field write, so EpisodeFragment.networkService must stay non-private and visible
    // from this package.
    instance.networkService = networkService;
  }
}
