/*
 * Supplies the string key from RoomEditDialogViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of String. checkNotNullFromProvides throws if that method returns null, so a null key
 * never reaches the set.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always hands back the one shared instance, since the factory holds no state of its own.
   */
  public static RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomEditDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is only initialised when create() first reads INSTANCE, so the instance is
   * built lazily by the JVM.
   */
  private static final class InstanceHolder {
    private static final RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomEditDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
