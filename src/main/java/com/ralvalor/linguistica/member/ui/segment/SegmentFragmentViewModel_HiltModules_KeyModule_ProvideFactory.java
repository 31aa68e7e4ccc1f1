/*
 * Supplies the view model's key string to Dagger: get() and the static provide() both delegate to
 * KeyModule.provide(), and checkNotNullFromProvides fails at once if that returns null.
 */
package com.ralvalor.linguistica.member.ui.segment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SegmentFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the one shared, stateless factory until create() first
   * touches it.
   */
  private static final class InstanceHolder {
    private static final SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SegmentFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
