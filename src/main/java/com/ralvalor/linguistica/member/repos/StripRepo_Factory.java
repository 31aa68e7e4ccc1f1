/*
 * Builds StripRepo objects from a Gson and an ApiService: get() reads one value from each
 * provider, and newInstance passes them to the constructor.
 */
package com.ralvalor.linguistica.member.repos;

import com.google.gson.Gson;
import com.ralvalor.linguistica.member.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StripRepo_Factory implements Factory<StripRepo> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ApiService> apiServiceProvider;

  public StripRepo_Factory(Provider<Gson> gsonProvider, Provider<ApiService> apiServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StripRepo get() {
    // Both providers are queried again on every call, and a new StripRepo is returned each time.
    return newInstance(gsonProvider.get(), apiServiceProvider.get());
  }

  public static StripRepo_Factory create(Provider<Gson> gsonProvider,
      Provider<ApiService> apiServiceProvider) {
    return new StripRepo_Factory(gsonProvider, apiServiceProvider);
  }

  /**
   * Static entry for building a StripRepo from values already resolved, without going through the
   * providers.
   */
  public static StripRepo newInstance(Gson gson, ApiService apiService) {
    return new StripRepo(gson, apiService);
  }
}
