/*
 * Adds ProfileDialogViewModel to the dependency graph. BindsModule maps the view model's fully
 * qualified class name to it as a ViewModel. KeyModule contributes the same name to a set of
 * strings.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileDialogViewModel_HiltModules {
  /**
   * The private constructor keeps outside code from instantiating a class that only groups the two
   * nested modules.
   */
  private ProfileDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel")
    public abstract ViewModel binds(ProfileDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.rooms.ProfileDialogViewModel";
    }
  }
}
