/*
 * Registers TooltipDialogViewModel with Dagger under its class-name string. BindsModule adds the
 * view model to a map of ViewModel keyed by that string, and KeyModule adds the same string to a
 * set of strings.
 */
package com.ralvalor.linguistica.member.ui.options;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TooltipDialogViewModel_HiltModules {
  private TooltipDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here is a literal and must read exactly like the string KeyModule.provide() returns,
     * or the two entries stop naming the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel")
    public abstract ViewModel binds(TooltipDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.options.TooltipDialogViewModel";
    }
  }
}
