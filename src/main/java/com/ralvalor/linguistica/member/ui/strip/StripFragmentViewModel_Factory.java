/*
 * Creates StripFragmentViewModel instances for Dagger: the four providers captured at construction
 * are resolved on every get() and handed, in constructor order, to newInstance, which calls the
 * view model constructor. The static create mirrors the constructor.
 */
package com.ralvalor.linguistica.member.ui.strip;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.StripRepo;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StripFragmentViewModel_Factory implements Factory<StripFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StripRepo> stripRepoProvider;

  private final Provider<NetworkService> networkServiceProvider;

  /**
   * Stores the providers only; no dependency is fetched until get().
   */
  public StripFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<StripRepo> stripRepoProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.stripRepoProvider = stripRepoProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public StripFragmentViewModel get() {
    // Each call yields a new view model built from freshly resolved dependencies; whether
    // dependencies are shared depends on each provider's scope.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), stripRepoProvider.get(), networkServiceProvider.get());
  }

  public static StripFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<StripRepo> stripRepoProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new StripFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, stripRepoProvider, networkServiceProvider);
  }

  /**
   * Can be used without providers, for example to build the view model directly from ready
   * dependencies; its parameter order must track the view model constructor.
   */
  public static StripFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, StripRepo stripRepo, NetworkService networkService) {
    return new StripFragmentViewModel(savedStateHandle, authService, stripRepo, networkService);
  }
}
