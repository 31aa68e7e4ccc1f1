/*
 * Adds RoomDetailDialogViewModel to the graph. BindsModule maps its fully qualified class name to
 * the view model as a ViewModel. KeyModule contributes that same name to a set of strings.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomDetailDialogViewModel_HiltModules {
  private RoomDetailDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel")
    public abstract ViewModel binds(RoomDetailDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomDetailDialogViewModel";
    }
  }
}
