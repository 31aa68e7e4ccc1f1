/*
 * Fills three fields of an existing MediaService from Dagger providers. The instance keeps the
 * providers, and injectMembers asks each for a value and hands it to a static setter. The static
 * setters write the fields directly, so they need package access to MediaService. They can also be
 * called on their own with values the caller already has.
 */
package com.ralvalor.linguistica.member.media;

import com.ralvalor.linguistica.member.repos.PlaylistCache;
import com.ralvalor.linguistica.member.repos.SegmentRepo;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaService_MembersInjector implements MembersInjector<MediaService> {
  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<SegmentRepo> segmentRepoProvider;

  private final Provider<PlaylistCache> playlistCacheProvider;

  public MediaService_MembersInjector(Provider<NetworkService> networkServiceProvider,
      Provider<SegmentRepo> segmentRepoProvider, Provider<PlaylistCache> playlistCacheProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.segmentRepoProvider = segmentRepoProvider;
    this.playlistCacheProvider = playlistCacheProvider;
  }

  public static MembersInjector<MediaService> create(Provider<NetworkService> networkServiceProvider,
      Provider<SegmentRepo> segmentRepoProvider, Provider<PlaylistCache> playlistCacheProvider) {
    return new MediaService_MembersInjector(networkServiceProvider, segmentRepoProvider, playlistCacheProvider);
  }

  @Override
  public void injectMembers(MediaService instance) {
    // Each get() runs at injection time, so the values come from whatever providers were passed
    // in. Fields are set in the order network, segment, playlist. If one provider throws, the
    // fields assigned before it stay set.
    injectNetworkService(instance, networkServiceProvider.get());
    injectSegmentRepo(instance, segmentRepoProvider.get());
    injectPlaylistCache(instance, playlistCacheProvider.get());
  }

  public static void injectNetworkService(MediaService instance, NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectSegmentRepo(MediaService instance, SegmentRepo segmentRepo) {
    instance.segmentRepo = segmentRepo;
  }

  public static void injectPlaylistCache(MediaService instance, PlaylistCache playlistCache) {
    instance.playlistCache = playlistCache;
  }
}
