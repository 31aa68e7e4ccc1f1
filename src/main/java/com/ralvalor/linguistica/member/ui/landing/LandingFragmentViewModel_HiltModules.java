/*
 * Registers LandingFragmentViewModel in two Dagger multibindings keyed by its fully qualified
 * class name: BindsModule puts it into a String-to-ViewModel map, and KeyModule adds that same
 * name to a String set.
 */
package com.ralvalor.linguistica.member.ui.landing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LandingFragmentViewModel_HiltModules {
  private LandingFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel")
    public abstract ViewModel binds(LandingFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above character for character, since both entries name the same
      // view model.
      return "com.ralvalor.linguistica.member.ui.landing.LandingFragmentViewModel";
    }
  }
}
