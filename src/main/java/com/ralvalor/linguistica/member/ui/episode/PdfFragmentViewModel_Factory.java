/*
 * Builds PdfFragmentViewModel instances for Dagger from four providers, including an Application
 * that is passed on as the constructor's context argument. create only stores the providers. Each
 * get reads every provider once and calls newInstance with the values in the order
 * SavedStateHandle, AuthService, Application, ApiService. newInstance calls the constructor
 * directly.
 */
package com.ralvalor.linguistica.member.ui.episode;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.services.ApiService;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfFragmentViewModel_Factory implements Factory<PdfFragmentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  /**
   * Holds the Application itself, not a shorter-lived context, so the view model is given an
   * object that lives as long as the process.
   */
  private final Provider<Application> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PdfFragmentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PdfFragmentViewModel get() {
    // Nothing is cached here; each call reads all four providers again, so what is shared depends
    // on each provider's scope.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), contextProvider.get(), apiServiceProvider.get());
  }

  public static PdfFragmentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PdfFragmentViewModel_Factory(savedStateHandleProvider, authServiceProvider, contextProvider, apiServiceProvider);
  }

  /**
   * The parameter order matches the PdfFragmentViewModel constructor; changing one means changing
   * this method and get.
   */
  public static PdfFragmentViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, Application context, ApiService apiService) {
    return new PdfFragmentViewModel(savedStateHandle, authService, context, apiService);
  }
}
