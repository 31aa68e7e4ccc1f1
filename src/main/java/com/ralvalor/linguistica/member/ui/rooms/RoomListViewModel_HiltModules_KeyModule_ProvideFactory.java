package com.ralvalor.linguistica.member.ui.rooms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the RoomListViewModel key string from KeyModule.provide() as a Dagger Factory of String.
 * It throws if that method ever returns null.
 */
public final class RoomListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the single shared instance, which is safe to reuse because the factory keeps no state.
   */
  public static RoomListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE lazily, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final RoomListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
