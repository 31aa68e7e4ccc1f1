/*
 * Builds EpisodeFragmentViewModel instances for Dagger from three providers. create only stores
 * the providers. Each get reads one value from each provider and passes them to newInstance, in
 * the order SavedStateHandle, AuthService, ApiService. newInstance calls the constructor and can
 * be used directly with values already in hand.
 */
package com.ralvalor.linguistica.member.ui.episode;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.services.ApiService;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeFragmentViewModel_Factory implements Factory<EpisodeFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public EpisodeFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<ApiService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EpisodeFragmentViewModel get() {
    // Nothing is cached; all three providers are read again on every call, so each view model gets
    // what the providers' scopes supply.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), apiServiceProvider.get());
  }

  public static EpisodeFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<ApiService> apiServiceProvider) {
    return new EpisodeFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, apiServiceProvider);
  }

  /**
   * The parameter order mirrors the EpisodeFragmentViewModel constructor; a change there requires
   * matching changes here and in get.
   */
  public static EpisodeFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, ApiService apiService) {
    return new EpisodeFragmentViewModel(savedStateHandle, authService, apiService);
  }
}
