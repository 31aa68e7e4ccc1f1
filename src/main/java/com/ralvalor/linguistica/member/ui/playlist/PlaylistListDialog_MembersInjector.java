/*
 * Fills the gson and networkService fields of an existing PlaylistListDialog. The constructor or
 * create stores two providers without calling them. Each injectMembers call then pulls one value
 * from each provider and hands it to the matching static setter. The setters write the fields
 * directly, so those fields cannot be private. The setters can also be called on their own to set
 * one dependency.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import com.google.gson.Gson;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistListDialog_MembersInjector implements MembersInjector<PlaylistListDialog> {
  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public PlaylistListDialog_MembersInjector(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  public static MembersInjector<PlaylistListDialog> create(Provider<Gson> gsonProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new PlaylistListDialog_MembersInjector(gsonProvider, networkServiceProvider);
  }

  @Override
  public void injectMembers(PlaylistListDialog instance) {
    // Gson is assigned before NetworkService, so if the second provider throws, the dialog keeps
    // its new gson but no networkService.
    injectGson(instance, gsonProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
  }

  public static void injectGson(PlaylistListDialog instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectNetworkService(PlaylistListDialog instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }
}
