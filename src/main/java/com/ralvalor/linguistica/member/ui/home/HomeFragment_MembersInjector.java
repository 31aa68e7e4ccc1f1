/*
 * Fills the authService and networkService fields of a HomeFragment from two providers.
 * injectMembers takes one value from each provider and hands it to the matching static setter,
 * auth service first; the setters can also be called directly with values already in hand. The
 * fields are assigned directly, so they must stay non-private and reachable from this package.
 */
package com.ralvalor.linguistica.member.ui.home;

import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public HomeFragment_MembersInjector(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new HomeFragment_MembersInjector(authServiceProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call queries both providers again and overwrites both fields, so injecting the same
    // fragment twice replaces what it held.
    injectAuthService(instance, authServiceProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectAuthService(HomeFragment instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void injectNetworkService(HomeFragment instance, NetworkService networkService) {
    instance.networkService = networkService;
  }
}
