/*
 * Builds FilterFragmentViewModel instances for Dagger from three providers: a SavedStateHandle, an
 * AuthService and a StripRepo. The providers are kept from construction, and each get() asks every
 * provider for a value and passes the three to newInstance, which calls the constructor, so every
 * call yields a new view model.
 */
package com.ralvalor.linguistica.member.ui.home;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.StripRepo;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterFragmentViewModel_Factory implements Factory<FilterFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StripRepo> stripRepoProvider;

  public FilterFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<StripRepo> stripRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.stripRepoProvider = stripRepoProvider;
  }

  @Override
  public FilterFragmentViewModel get() {
    // Providers are queried in constructor argument order; whether they hand back shared or new
    // objects depends on how each provider is scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), stripRepoProvider.get());
  }

  public static FilterFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AuthService> authServiceProvider,
      Provider<StripRepo> stripRepoProvider) {
    return new FilterFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, stripRepoProvider);
  }

  public static FilterFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, StripRepo stripRepo) {
    return new FilterFragmentViewModel(savedStateHandle, authService, stripRepo);
  }
}
