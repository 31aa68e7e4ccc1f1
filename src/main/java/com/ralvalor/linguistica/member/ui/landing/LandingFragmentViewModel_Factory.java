/*
 * Builds LandingFragmentViewModel instances for Dagger from an AuthService provider and a
 * NetworkService provider. The providers are kept from construction; each get() asks both for a
 * value and passes them to newInstance, which calls the constructor, so every call yields a new
 * view model. The static create() and the public constructor both produce the factory.
 */
package com.ralvalor.linguistica.member.ui.landing;

import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingFragmentViewModel_Factory implements Factory<LandingFragmentViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public LandingFragmentViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public LandingFragmentViewModel get() {
    return newInstance(authServiceProvider.get(), networkServiceProvider.get());
  }

  public static LandingFragmentViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new LandingFragmentViewModel_Factory(authServiceProvider, networkServiceProvider);
  }

  public static LandingFragmentViewModel newInstance(AuthService authService,
      NetworkService networkService) {
    return new LandingFragmentViewModel(authService, networkService);
  }
}
