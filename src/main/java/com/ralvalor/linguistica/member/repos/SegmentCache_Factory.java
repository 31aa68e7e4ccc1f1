/*
 * Produces SegmentCache objects, which need no dependencies, through one shared factory object.
 */
package com.ralvalor.linguistica.member.repos;

import dagger.internal.Factory;

public final class SegmentCache_Factory implements Factory<SegmentCache> {
  @Override
  public SegmentCache get() {
    return newInstance();
  }

  public static SegmentCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SegmentCache newInstance() {
    return new SegmentCache();
  }

  /**
   * The holder class defers building INSTANCE until create() first runs, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final SegmentCache_Factory INSTANCE = new SegmentCache_Factory();
  }
}
