/*
 * Registers RoomsFragmentViewModel with Hilt under its fully qualified class name. BindsModule
 * places it in a string-keyed map of ViewModel, and KeyModule adds the same string to a set of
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

public final class RoomsFragmentViewModel_HiltModules {
  private RoomsFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string from KeyModule.provide, or the map entry and the key set
     * would name different entries.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel")
    public abstract ViewModel binds(RoomsFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.RoomsFragmentViewModel";
    }
  }
}
