/*
 * Creates RoomEditDialogViewModel objects from SavedStateHandle, AuthService and RoomRepo
 * providers. The providers are held until get(). get() fetches one value from each, in constructor
 * order, and passes them to newInstance. newInstance is the one place the view model constructor
 * is called, and it can also be used with ready-made values.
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
public final class RoomEditDialogViewModel_Factory implements Factory<RoomEditDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomEditDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomEditDialogViewModel get() {
    // Each call yields a new view model; if a provider throws, no view model is created.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), roomRepoProvider.get());
  }

  public static RoomEditDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    return new RoomEditDialogViewModel_Factory(savedStateHandleProvider, authServiceProvider, roomRepoProvider);
  }

  public static RoomEditDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, RoomRepo roomRepo) {
    return new RoomEditDialogViewModel(savedStateHandle, authService, roomRepo);
  }
}
