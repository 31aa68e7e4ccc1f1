/*
 * Fills the gson and networkService fields of a PlaylistFragment. injectMembers asks each provider
 * for a value and hands it to the matching static inject method. Those static methods can also be
 * called one at a time with values the caller already has.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import com.google.gson.Gson;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public PlaylistFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<PlaylistFragment> create(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new PlaylistFragment_MembersInjector(gsonProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // Gson is set before networkService. The two writes are independent assignments, so neither
    // depends on the other having happened.
    injectGson(instance, gsonProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  /**
   * Assigns the field directly, so gson in PlaylistFragment must stay visible to this package.
   */
  public static void injectGson(PlaylistFragment instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Assigns directly as well, which requires networkService in PlaylistFragment not to be private.
   */
  public static void injectNetworkService(PlaylistFragment instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }
}
