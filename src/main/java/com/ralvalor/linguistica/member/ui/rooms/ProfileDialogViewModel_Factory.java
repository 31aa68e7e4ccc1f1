/*
 * Creates ProfileDialogViewModel objects from providers of SavedStateHandle, AuthService and
 * RoomRepo. The providers are held unopened until get(). get() requests one value from each, in
 * constructor order, and forwards them to newInstance. newInstance is the one place the view model
 * constructor is called, and it can be used directly with values already in hand.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import androidx.lifecycle.SavedStateHandle;

import com.ralvalor.linguistica.member.repos.RoomRepo;
import com.ralvalor.linguistica.member.services.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileDialogViewModel_Factory implements Factory<ProfileDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public ProfileDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public ProfileDialogViewModel get() {
    // Each call builds a new view model; nothing here caches or reuses an earlier one.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), roomRepoProvider.get());
  }

  public static ProfileDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    return new ProfileDialogViewModel_Factory(savedStateHandleProvider, authServiceProvider, roomRepoProvider);
  }

  public static ProfileDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, RoomRepo roomRepo) {
    return new ProfileDialogViewModel(savedStateHandle, authService, roomRepo);
  }
}
