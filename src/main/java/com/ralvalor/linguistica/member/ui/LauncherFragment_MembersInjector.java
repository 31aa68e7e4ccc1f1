/*
 * Supplies a LauncherFragment's authService through Dagger. create wraps an AuthService provider,
 * and injectMembers asks that provider for a value on every call. It passes that value to the
 * static injectAuthService, which can also be called directly with an existing AuthService.
 */
package com.ralvalor.linguistica.member.ui;

import com.ralvalor.linguistica.member.services.AuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherFragment_MembersInjector implements MembersInjector<LauncherFragment> {
  private final Provider<AuthService> authServiceProvider;

  public LauncherFragment_MembersInjector(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  public static MembersInjector<LauncherFragment> create(
      Provider<AuthService> authServiceProvider) {
    return new LauncherFragment_MembersInjector(authServiceProvider);
  }

  @Override
  public void injectMembers(LauncherFragment instance) {
    // get runs on each injection, so the provider's scope alone decides whether fragments share
    // one AuthService.
    injectAuthService(instance, authServiceProvider.get());
  }

  public static void injectAuthService(LauncherFragment instance, AuthService authService) {
    // The field is written directly, so LauncherFragment.authService must stay non-private and
    // visible from this package.
    instance.authService = authService;
  }
}
