/*
 * Builds LoginFragmentViewModel instances for Dagger from three providers: the Application, an
 * AuthService and a NetworkService. The providers are kept from construction, and each get() asks
 * every provider for a value and passes the three to newInstance, which calls the constructor, so
 * every call yields a new view model.
 */
package com.ralvalor.linguistica.member.ui.login;

import android.app.Application;

import com.ralvalor.linguistica.member.services.AuthService;
import com.ralvalor.linguistica.member.services.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFragmentViewModel_Factory implements Factory<LoginFragmentViewModel> {
  /**
   * Although named for a context, this provider supplies the Application object, which reaches the
   * view model as its context argument.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  public LoginFragmentViewModel_Factory(Provider<Application> contextProvider,
      Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    this.contextProvider = contextProvider;
    this.authServiceProvider = authServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public LoginFragmentViewModel get() {
    // Providers are queried in constructor argument order; whether they hand back shared or new
    // objects depends on how each is scoped.
    return newInstance(contextProvider.get(), authServiceProvider.get(), networkServiceProvider.get());
  }

  public static LoginFragmentViewModel_Factory create(Provider<Application> contextProvider,
      Provider<AuthService> authServiceProvider,
      Provider<NetworkService> networkServiceProvider) {
    return new LoginFragmentViewModel_Factory(contextProvider, authServiceProvider, networkServiceProvider);
  }

  public static LoginFragmentViewModel newInstance(Application context, AuthService authService,
      NetworkService networkService) {
    return new LoginFragmentViewModel(context, authService, networkService);
  }
}
