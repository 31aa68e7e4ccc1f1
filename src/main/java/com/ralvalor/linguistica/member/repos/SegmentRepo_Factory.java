/*
 * Builds SegmentRepo objects by pulling an ApiService and a SegmentCache from the stored providers
 * in get() and passing them to newInstance.
 */
package com.ralvalor.linguistica.member.repos;

import com.ralvalor.linguistica.member.services.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegmentRepo_Factory implements Factory<SegmentRepo> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SegmentCache> segmentCacheProvider;

  public SegmentRepo_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SegmentCache> segmentCacheProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.segmentCacheProvider = segmentCacheProvider;
  }

  @Override
  public SegmentRepo get() {
    // A new SegmentRepo is made on each call; whether the SegmentCache it receives is shared
    // depends entirely on the segmentCacheProvider given to the constructor.
    return newInstance(apiServiceProvider.get(), segmentCacheProvider.get());
  }

  public static SegmentRepo_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SegmentCache> segmentCacheProvider) {
    return new SegmentRepo_Factory(apiServiceProvider, segmentCacheProvider);
  }

  public static SegmentRepo newInstance(ApiService apiService, SegmentCache segmentCache) {
    return new SegmentRepo(apiService, segmentCache);
  }
}
