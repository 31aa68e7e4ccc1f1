/*
 * Registers RoomEditDialogViewModel in two parts. BindsModule binds it into a ViewModel map under
 * its fully qualified class name. KeyModule adds the same name to a set of strings.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomEditDialogViewModel_HiltModules {
  private RoomEditDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel")
    public abstract ViewModel binds(RoomEditDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomEditDialogViewModel";
    }
  }
}
