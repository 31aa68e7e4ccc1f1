/*
 * Registers RoomConditionDialogViewModel in two parts. BindsModule binds it into a ViewModel map
 * keyed by its fully qualified class name. KeyModule puts that same name into a set of strings.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomConditionDialogViewModel_HiltModules {
  private RoomConditionDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel")
    public abstract ViewModel binds(RoomConditionDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomConditionDialogViewModel";
    }
  }
}
