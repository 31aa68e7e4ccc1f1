/*
 * Registers PlaylistListFragmentViewModel in two parts. BindsModule adds the view model to a map
 * of ViewModel entries under its fully qualified class name. KeyModule adds that same name to a
 * set of strings.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlaylistListFragmentViewModel_HiltModules {
  private PlaylistListFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same text KeyModule.provide returns; editing one string without the other
     * leaves the map and the set out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel")
    public abstract ViewModel binds(PlaylistListFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel";
    }
  }
}
