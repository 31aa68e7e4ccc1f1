/*
 * Fills the auth field of a SegmentContentView: injectMembers pulls one AuthService from the
 * provider held since construction and hands it to injectAuth, which assigns the field directly.
 */
package com.ralvalor.linguistica.member.ui.segment;

import com.ralvalor.linguistica.member.services.AuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SegmentContentView_MembersInjector implements MembersInjector<SegmentContentView> {
  private final Provider<AuthService> authProvider;

  public SegmentContentView_MembersInjector(Provider<AuthService> authProvider) {
    this.authProvider = authProvider;
  }

  public static MembersInjector<SegmentContentView> create(Provider<AuthService> authProvider) {
    return new SegmentContentView_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(SegmentContentView instance) {
    // The provider is asked again on every injection, so whether views share one AuthService
    // depends on that provider's scope.
    injectAuth(instance, authProvider.get());
  }

  /**
   * Injects the {@code auth} property.
   */
  public static void injectAuth(SegmentContentView instance, AuthService auth) {
    instance.auth = auth;
  }
}
