/*
 * Wraps ProfileDialogViewModel_HiltModules.KeyModule.provide as a Factory<String>. get() delegates
 * to the static provide(), which rejects a null result by throwing. create() always hands back one
 * shared instance.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProfileDialogViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy holder: the instance is built once, on the first create() call, through JVM class
  // initialization.
  private static final class InstanceHolder {
    private static final ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
