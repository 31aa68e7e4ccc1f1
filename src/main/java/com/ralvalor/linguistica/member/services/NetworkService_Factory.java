/*
 * Builds NetworkService objects from a Context: get() reads the stored provider, and newInstance
 * calls the constructor with the result.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkService_Factory implements Factory<NetworkService> {
  private final Provider<Context> contextProvider;

  public NetworkService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkService get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning a new factory each time rather than a shared
   * one.
   */
  public static NetworkService_Factory create(Provider<Context> contextProvider) {
    return new NetworkService_Factory(contextProvider);
  }

  public static NetworkService newInstance(Context context) {
    return new NetworkService(context);
  }
}
