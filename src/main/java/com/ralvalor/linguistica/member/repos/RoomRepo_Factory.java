/*
 * Builds RoomRepo objects from a Context and an ApiRoomService: get() takes one value from each
 * stored provider and passes both to newInstance, which calls the RoomRepo constructor.
 */
package com.ralvalor.linguistica.member.repos;

import android.content.Context;

import com.ralvalor.linguistica.member.services.ApiRoomService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomRepo_Factory implements Factory<RoomRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiRoomService> apiRoomServiceProvider;

  public RoomRepo_Factory(Provider<Context> contextProvider,
      Provider<ApiRoomService> apiRoomServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiRoomServiceProvider = apiRoomServiceProvider;
  }

  @Override
  public RoomRepo get() {
    // Every call creates a fresh RoomRepo; the factory holds only the providers, never a built
    // repo.
    return newInstance(contextProvider.get(), apiRoomServiceProvider.get());
  }

  public static RoomRepo_Factory create(Provider<Context> contextProvider,
      Provider<ApiRoomService> apiRoomServiceProvider) {
    return new RoomRepo_Factory(contextProvider, apiRoomServiceProvider);
  }

  public static RoomRepo newInstance(Context context, ApiRoomService apiRoomService) {
    return new RoomRepo(context, apiRoomService);
  }
}
