/*
 * Registers LoginFragmentViewModel in two Dagger multibindings keyed by its fully qualified class
 * name: BindsModule puts it into a String-to-ViewModel map, and KeyModule adds that same name to a
 * String set.
 */
package com.ralvalor.linguistica.member.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginFragmentViewModel_HiltModules {
  private LoginFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel")
    public abstract ViewModel binds(LoginFragmentViewModel vm);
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
      return "com.ralvalor.linguistica.member.ui.login.LoginFragmentViewModel";
    }
  }
}
