/*
 * Hands Dagger the landing view model key string from KeyModule.provide(), passing it through
 * checkNotNullFromProvides so a null result is rejected; the factory holds no state.
 */
package com.ralvalor.linguistica.member.ui.landing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LandingFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the one shared instance is built on the first create() call, with class
     * initialization guarding it.
     */
    private static final LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandingFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
