package com.ralvalor.linguistica.member.ui.rooms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the RoomsFragmentViewModel key string from KeyModule.provide() as a Dagger Factory of
 * String. It throws if that method returns null.
 */
public final class RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the one shared, stateless instance on every call.
   */
  public static RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds INSTANCE only when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
