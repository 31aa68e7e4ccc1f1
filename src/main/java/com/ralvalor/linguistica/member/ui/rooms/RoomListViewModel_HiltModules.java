/*
 * Registers RoomListViewModel with Hilt under its fully qualified class name. BindsModule puts it
 * into a map of ViewModel keyed by that string, and KeyModule adds the same string to a set of
 * keys.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomListViewModel_HiltModules {
  private RoomListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey value must stay identical to the string that KeyModule.provide returns, so the
     * map entry and the key set refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel")
    public abstract ViewModel binds(
        RoomListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomListViewModel";
    }
  }
}
