/*
 * Builds AuthService objects from a Context, an ApiService, a NetworkService and a Gson. The
 * ApiService is passed as a Dagger Lazy rather than as a ready value.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<Gson> gsonProvider;

  public AuthService_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthService get() {
    // DoubleCheck.lazy wraps the ApiService provider, so nothing is fetched now. The first get()
    // on the Lazy calls the provider, and later calls return that same value. ApiService_Factory
    // asks for an AuthService, so when these factories are wired together, fetching ApiService
    // eagerly here would loop between the two.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(apiServiceProvider), networkServiceProvider.get(), gsonProvider.get());
  }

  public static AuthService_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<Gson> gsonProvider) {
    return new AuthService_Factory(contextProvider, apiServiceProvider, networkServiceProvider, gsonProvider);
  }

  public static AuthService newInstance(Context context, Lazy<ApiService> apiServiceProvider,
      NetworkService networkService, Gson gson) {
    return new AuthService(context, apiServiceProvider, networkService, gson);
  }
}
