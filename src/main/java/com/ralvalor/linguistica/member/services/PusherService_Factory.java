/*
 * Builds PusherService objects from an AuthService and a Gson: get() pulls one value from each
 * stored provider, and newInstance passes both to the constructor.
 */
package com.ralvalor.linguistica.member.services;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PusherService_Factory implements Factory<PusherService> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<Gson> gsonProvider;

  public PusherService_Factory(Provider<AuthService> authServiceProvider,
      Provider<Gson> gsonProvider) {
    this.authServiceProvider = authServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PusherService get() {
    // AuthService is fetched eagerly here, so any cost or failure in obtaining one happens when
    // the PusherService is created.
    return newInstance(authServiceProvider.get(), gsonProvider.get());
  }

  public static PusherService_Factory create(Provider<AuthService> authServiceProvider,
      Provider<Gson> gsonProvider) {
    return new PusherService_Factory(authServiceProvider, gsonProvider);
  }

  public static PusherService newInstance(AuthService authService, Gson gson) {
    return new PusherService(authService, gson);
  }
}
