/*
 * Supplies a MainFragment's authService through Dagger. create wraps an AuthService provider,
 * injectMembers reads it once per call, and the static injectAuthService performs the assignment.
 */
package com.ralvalor.linguistica.member.ui;

import com.ralvalor.linguistica.member.services.AuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<AuthService> authServiceProvider;

  public MainFragment_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<AuthService> authServiceProvider) {
    return new MainFragment_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // The provider is read on every call, and its scope decides whether the value is shared.
    injectAuthService(instance, authServiceProvider.get());
  }

  public static void injectAuthService(MainFragment instance, AuthService authService) {
    // A direct field write, so MainFragment.authService must not be made private.
    instance.authService = authService;
  }
}
