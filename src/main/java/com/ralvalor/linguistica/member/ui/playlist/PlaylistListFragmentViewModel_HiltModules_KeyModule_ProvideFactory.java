/*
 * Wraps KeyModule.provide as a Factory<String>. get() and the static provide() both return the
 * view model's class-name string, after a non-null check that throws if the module method returns
 * null.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlaylistListFragmentViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates the shared instance when create() first touches it; JVM class
  // initialization makes that happen once.
  private static final class InstanceHolder {
    private static final PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaylistListFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
