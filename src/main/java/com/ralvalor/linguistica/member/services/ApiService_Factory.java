/*
 * Builds ApiService objects from a Context, HttpService, AuthService and NetworkService. get()
 * pulls one value from each stored provider, in that order, and hands them to newInstance, which
 * calls the ApiService constructor. create is a static alternative to the constructor.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpService> httpServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public ApiService_Factory(Provider<Context> contextProvider,
      Provider<HttpService> httpServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.contextProvider = contextProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public ApiService get() {
    // Here the AuthService provider is resolved eagerly, while AuthService_Factory receives
    // ApiService only as a Lazy. The two can therefore depend on each other without one being
    // built inside the other's construction.
    return newInstance(contextProvider.get(), httpServiceProvider.get(), authServiceProvider.get(), networkServiceProvider.get());
  }

  public static ApiService_Factory create(Provider<Context> contextProvider,
      Provider<HttpService> httpServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new ApiService_Factory(contextProvider, httpServiceProvider, authServiceProvider, networkServiceProvider);
  }

  public static ApiService newInstance(Context context, HttpService httpService,
      AuthService authService, NetworkService networkService) {
    return new ApiService(context, httpService, authService, networkService);
  }
}
