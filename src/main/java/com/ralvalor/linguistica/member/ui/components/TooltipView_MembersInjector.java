/*
 * Supplies a TooltipView's optionsService through Dagger. create wraps an OptionsService provider,
 * and injectMembers reads it on every call. It passes the value to the static
 * injectOptionsService, which can also be called directly.
 */
package com.ralvalor.linguistica.member.ui.components;

import com.ralvalor.linguistica.member.services.OptionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TooltipView_MembersInjector implements MembersInjector<TooltipView> {
  private final Provider<OptionsService> optionsServiceProvider;

  public TooltipView_MembersInjector(Provider<OptionsService> optionsServiceProvider) {
    this.optionsServiceProvider = optionsServiceProvider;
  }

  public static MembersInjector<TooltipView> create(
      Provider<OptionsService> optionsServiceProvider) {
    return new TooltipView_MembersInjector(optionsServiceProvider);
  }

  @Override
  public void injectMembers(TooltipView instance) {
    // Each injection reads the provider again, so sharing depends on the provider's scope.
    injectOptionsService(instance, optionsServiceProvider.get());
  }

  public static void injectOptionsService(TooltipView instance, OptionsService optionsService) {
    // A direct field write, so TooltipView.optionsService must not become private or leave this
    // package's reach.
    instance.optionsService = optionsService;
  }
}
