/*
 * Exposes RoomConditionDialogViewModel_HiltModules.KeyModule.provide as a Factory<String>. Both
 * get() and the static provide() return the class-name string, after a null check that throws if
 * the module returns null. create() returns one shared instance.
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
public final class RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomConditionDialogViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder delays building the instance until create() first loads it, and JVM class
  // initialization builds it only once.
  private static final class InstanceHolder {
    private static final RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomConditionDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
