/*
 * Exposes the strip view model's key string as a Dagger factory; create() hands out one shared
 * instance from a lazily initialized holder, and get() defers to the static provide().
 */
package com.ralvalor.linguistica.member.ui.strip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if KeyModule.provide() returns null, so null never reaches the
   * set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StripFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StripFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
