/*
 * Builds a TooltipDialogViewModel for Dagger from a single OptionsService provider. get() calls
 * the provider and passes the result to newInstance, which runs the constructor.
 */
package com.ralvalor.linguistica.member.ui.options;

import com.ralvalor.linguistica.member.services.OptionsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TooltipDialogViewModel_Factory implements Factory<TooltipDialogViewModel> {
  private final Provider<OptionsService> optionsServiceProvider;

  public TooltipDialogViewModel_Factory(Provider<OptionsService> optionsServiceProvider) {
    this.optionsServiceProvider = optionsServiceProvider;
  }

  @Override
  public TooltipDialogViewModel get() {
    // The provider is queried on every call, so each get() yields a new view model that may or may
    // not share its OptionsService.
    return newInstance(optionsServiceProvider.get());
  }

  public static TooltipDialogViewModel_Factory create(
      Provider<OptionsService> optionsServiceProvider) {
    return new TooltipDialogViewModel_Factory(optionsServiceProvider);
  }

  public static TooltipDialogViewModel newInstance(OptionsService optionsService) {
    return new TooltipDialogViewModel(optionsService);
  }
}
