/*
 * Registers PlaylistDownloadDialogViewModel with Dagger under its class-name string. BindsModule
 * contributes the view model into a map of ViewModel keyed by that string, and KeyModule
 * contributes the same string to a set.
 */
package com.ralvalor.linguistica.member.ui.playlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlaylistDownloadDialogViewModel_HiltModules {
  private PlaylistDownloadDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is a literal copy of the text KeyModule.provide() returns; editing either string
     * without the other makes them name different entries.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel")
    public abstract ViewModel binds(PlaylistDownloadDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialogViewModel";
    }
  }
}
