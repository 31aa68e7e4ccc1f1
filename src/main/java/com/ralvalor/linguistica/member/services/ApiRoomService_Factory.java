/*
 * Builds ApiRoomService objects from five dependencies: a Context, HttpService, AuthService,
 * NetworkService and PusherService. The factory keeps one provider per dependency. get() calls
 * each provider once, in that order, and passes the results to newInstance, which invokes the
 * constructor. create offers the same construction as the public constructor.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRoomService_Factory implements Factory<ApiRoomService> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpService> httpServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<PusherService> pusherServiceProvider;

  public ApiRoomService_Factory(Provider<Context> contextProvider,
      Provider<HttpService> httpServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider, Provider<PusherService> pusherServiceProvider) {
    this.contextProvider = contextProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.pusherServiceProvider = pusherServiceProvider;
  }

  @Override
  public ApiRoomService get() {
    // The five values are positional. Because their types all differ, swapping two of them fails
    // to compile. The order of the get() calls decides which provider runs first if one of them
    // throws.
    return newInstance(contextProvider.get(), httpServiceProvider.get(), authServiceProvider.get(), networkServiceProvider.get(), pusherServiceProvider.get());
  }

  public static ApiRoomService_Factory create(Provider<Context> contextProvider,
      Provider<HttpService> httpServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider, Provider<PusherService> pusherServiceProvider) {
    return new ApiRoomService_Factory(contextProvider, httpServiceProvider, authServiceProvider, networkServiceProvider, pusherServiceProvider);
  }

  public static ApiRoomService newInstance(Context context, HttpService httpService,
      AuthService authService, NetworkService networkService, PusherService pusherService) {
    return new ApiRoomService(context, httpService, authService, networkService, pusherService);
  }
}
