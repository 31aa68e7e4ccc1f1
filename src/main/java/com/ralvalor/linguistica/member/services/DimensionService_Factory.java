/*
 * Builds DimensionService objects from a Context alone: get() reads the context provider, and
 * newInstance passes the result to the constructor.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DimensionService_Factory implements Factory<DimensionService> {
  private final Provider<Context> contextProvider;

  public DimensionService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DimensionService get() {
    // The context provider is read on each call, and each call yields a new DimensionService.
    return newInstance(contextProvider.get());
  }

  public static DimensionService_Factory create(Provider<Context> contextProvider) {
    return new DimensionService_Factory(contextProvider);
  }

  public static DimensionService newInstance(Context context) {
    return new DimensionService(context);
  }
}
