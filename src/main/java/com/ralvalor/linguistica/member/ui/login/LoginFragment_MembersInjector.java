/*
 * Fills the authService and dimensionService fields of a LoginFragment from two providers.
 * injectMembers takes one value from each provider and hands it to the matching static setter,
 * auth service first; the setters can also be called directly with values already in hand. The
 * fields are assigned directly, so they must stay non-private and reachable from this package.
 */
package com.ralvalor.linguistica.member.ui.login;

import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.DimensionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<DimensionService> dimensionServiceProvider;

  public LoginFragment_MembersInjector(Provider<AuthService> authServiceProvider,
      Provider<DimensionService> dimensionServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.dimensionServiceProvider = dimensionServiceProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<AuthService> authServiceProvider,
      Provider<DimensionService> dimensionServiceProvider) {
    return new LoginFragment_MembersInjector(authServiceProvider, dimensionServiceProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Each call queries both providers again and overwrites both fields, so injecting the same
    // fragment twice replaces what it held.
    injectAuthService(instance, authServiceProvider.get());
    injectDimensionService(instance, dimensionServiceProvider.get());
  }

  public static void injectAuthService(LoginFragment instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void injectDimensionService(LoginFragment instance,
      DimensionService dimensionService) {
    instance.dimensionService = dimensionService;
  }
}
