/*
 * Builds OptionsFragmentViewModel objects for Dagger from six providers. The constructor only
 * stores the providers. get() takes one value from each provider and passes them to newInstance,
 * which calls the view model constructor. create() wraps the constructor. newInstance can also be
 * called directly when all six values are already at hand.
 */
package com.ralvalor.linguistica.member.ui.options;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.services.ApiService;
import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;
import com.ralvalor.linguistica.member.services.OptionsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsFragmentViewModel_Factory implements Factory<OptionsFragmentViewModel> {
  /**
   * No provider is called while the factory is being built, so creating the factory never creates
   * a dependency; they are read only in get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Application> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<OptionsService> optionsServiceProvider;

  public OptionsFragmentViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<OptionsService> optionsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.optionsServiceProvider = optionsServiceProvider;
  }

  @Override
  public OptionsFragmentViewModel get() {
    // Java evaluates the arguments left to right, so the providers run in the order shown on every
    // call. Each get() therefore returns a new view model, and whether the services inside it are
    // shared depends only on how each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), contextProvider.get(), apiServiceProvider.get(), networkServiceProvider.get(), optionsServiceProvider.get());
  }

  public static OptionsFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<NetworkService> networkServiceProvider,
      Provider<OptionsService> optionsServiceProvider) {
    return new OptionsFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, contextProvider, apiServiceProvider, networkServiceProvider, optionsServiceProvider);
  }

  /**
   * Parameter order mirrors the view model constructor one to one. Adding or reordering a
   * dependency means changing the fields, constructor, create(), get() and this method together.
   */
  public static OptionsFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, Application context, ApiService apiService,
      NetworkService networkService, OptionsService optionsService) {
    return new OptionsFragmentViewModel(savedStateHandle, authService, context, apiService, networkService, optionsService);
  }
}
