/*
 * Registers StripFragmentViewModel with Hilt through two modules: one binds it into a string-keyed
 * ViewModel map, and the other adds the same key to a set of strings.
 */
package com.ralvalor.linguistica.member.ui.strip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StripFragmentViewModel_HiltModules {
  private StripFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string KeyModule returns exactly, or the two registrations
     * disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel")
    public abstract ViewModel binds(StripFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.strip.StripFragmentViewModel";
    }
  }
}
