/*
 * Registers RoomLiveFragmentViewModel with Hilt under its fully qualified class name. BindsModule
 * adds the view model to a string-keyed map of ViewModel, and KeyModule contributes the same
 * string to a set of keys.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomLiveFragmentViewModel_HiltModules {
  private RoomLiveFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey here must match the string from KeyModule.provide exactly, or the map entry
     * and the key would no longer correspond.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel")
    public abstract ViewModel binds(RoomLiveFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomLiveFragmentViewModel";
    }
  }
}
