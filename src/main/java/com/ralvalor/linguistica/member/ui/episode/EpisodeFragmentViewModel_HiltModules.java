/*
 * Registers EpisodeFragmentViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a map of ViewModel keyed by its fully qualified class name. KeyModule contributes
 * the same name to a set of strings.
 */
package com.ralvalor.linguistica.member.ui.episode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpisodeFragmentViewModel_HiltModules {
  private EpisodeFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel")
    public abstract ViewModel binds(EpisodeFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.episode.EpisodeFragmentViewModel";
    }
  }
}
