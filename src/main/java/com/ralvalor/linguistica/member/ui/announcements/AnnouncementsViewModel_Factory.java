/*
 * Builds AnnouncementsViewModel instances for Dagger from three providers. create only stores the
 * providers. Each get reads one value from each provider and passes them to newInstance, in the
 * order SavedStateHandle, AuthService, StripRepo. newInstance calls the constructor and can also
 * be used directly with values already at hand.
 */
package com.ralvalor.linguistica.member.ui.announcements;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.StripRepo;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementsViewModel_Factory implements Factory<AnnouncementsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StripRepo> stripRepoProvider;

  public AnnouncementsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<StripRepo> stripRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.stripRepoProvider = stripRepoProvider;
  }

  @Override
  public AnnouncementsViewModel get() {
    // Nothing is cached here; every call reads all three providers again, so each view model gets
    // whatever the providers' scopes supply.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), stripRepoProvider.get());
  }

  public static AnnouncementsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<StripRepo> stripRepoProvider) {
    return new AnnouncementsViewModel_Factory(savedStateHandleProvider, authServiceProvider, stripRepoProvider);
  }

  /**
   * The parameter order must match the AnnouncementsViewModel constructor; changing that
   * constructor means changing this method and get.
   */
  public static AnnouncementsViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, StripRepo stripRepo) {
    return new AnnouncementsViewModel(savedStateHandle, authService, stripRepo);
  }
}
