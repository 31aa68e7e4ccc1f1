/*
 * Builds PlaylistCache objects for Dagger: get() pulls a Context and a Gson from the stored
 * providers and passes them to newInstance, which calls the constructor.
 */
package com.ralvalor.linguistica.member.repos;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistCache_Factory implements Factory<PlaylistCache> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public PlaylistCache_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PlaylistCache get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static PlaylistCache_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new PlaylistCache_Factory(contextProvider, gsonProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build one without providers.
   */
  public static PlaylistCache newInstance(Context context, Gson gson) {
    return new PlaylistCache(context, gson);
  }
}
