/*
 * Builds OptionsService objects from a Context: get() takes the context from the stored provider,
 * and newInstance passes it to the constructor.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsService_Factory implements Factory<OptionsService> {
  private final Provider<Context> contextProvider;

  public OptionsService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OptionsService get() {
    // No instance is kept, so each call returns a new OptionsService.
    return newInstance(contextProvider.get());
  }

  public static OptionsService_Factory create(Provider<Context> contextProvider) {
    return new OptionsService_Factory(contextProvider);
  }

  public static OptionsService newInstance(Context context) {
    return new OptionsService(context);
  }
}
