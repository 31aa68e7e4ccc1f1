/*
 * Registers SegmentFragmentViewModel with Hilt's view model lookup through two Dagger modules,
 * both keyed by the class's fully qualified name.
 */
package com.ralvalor.linguistica.member.ui.segment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SegmentFragmentViewModel_HiltModules {
  private SegmentFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into a string-keyed ViewModel map; this key must stay identical to the
     * string KeyModule adds to its set.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel")
    public abstract ViewModel binds(SegmentFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.segment.SegmentFragmentViewModel";
    }
  }
}
