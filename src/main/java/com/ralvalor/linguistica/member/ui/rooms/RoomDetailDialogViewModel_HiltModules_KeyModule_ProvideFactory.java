/*
 * Adapts RoomDetailDialogViewModel_HiltModules.KeyModule.provide to Factory<String>. get() calls
 * the static provide(), which throws instead of returning a null name. create() returns one shared
 * instance.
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
public final class RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomDetailDialogViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates the single instance on first access from create(), using JVM class
  // initialization.
  private static final class InstanceHolder {
    private static final RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomDetailDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
