/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create always returns one shared
 * instance.
 */
package com.ralvalor.linguistica.member.ui.episode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class builds the instance lazily on first use, and JVM class initialization makes
    // that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so a null string is never injected.
    return Preconditions.checkNotNullFromProvides(PdfFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
