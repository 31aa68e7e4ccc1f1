/*
 * Registers AnnouncementsViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map of ViewModel keyed by its fully qualified class name. KeyModule adds that same
 * string to a set of strings.
 */
package com.ralvalor.linguistica.member.ui.announcements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnnouncementsViewModel_HiltModules {
  private AnnouncementsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel")
    public abstract ViewModel binds(AnnouncementsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvalor.linguistica.member.ui.announcements.AnnouncementsViewModel";
    }
  }
}
