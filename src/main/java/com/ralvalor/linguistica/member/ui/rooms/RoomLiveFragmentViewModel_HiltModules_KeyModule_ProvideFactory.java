package com.ralvalor.linguistica.member.ui.rooms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the RoomLiveFragmentViewModel key from KeyModule.provide() as a Dagger Factory of
 * String, and throws if that method returns null.
 */
public final class RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always the same instance; the factory has no state that would need a fresh copy.
   */
  public static RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomLiveFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily creates INSTANCE on the first create() call through JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomLiveFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
