/*
 * Fills the networkService field of a SegmentFragment: injectMembers asks the stored provider for
 * a NetworkService and passes it to the static injectNetworkService, which assigns the field.
 */
package com.ralvalor.linguistica.member.ui.segment;

import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SegmentFragment_MembersInjector implements MembersInjector<SegmentFragment> {
  private final Provider<NetworkService> networkServiceProvider;

  public SegmentFragment_MembersInjector(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<SegmentFragment> create(
      Provider<NetworkService> networkServiceProvider) {
    return new SegmentFragment_MembersInjector(networkServiceProvider);
  }

  @Override
  public void injectMembers(SegmentFragment instance) {
    // The provider is queried on each injection rather than once at construction.
    injectNetworkService(instance, networkServiceProvider.get());
  }

  /**
   * Injects the {@code networkService} property.
   */
  public static void injectNetworkService(SegmentFragment instance,
      NetworkService networkService) {
    // This is a direct field write, so the field must stay non-private and visible from this
    // package.
    instance.networkService = networkService;
  }
}
