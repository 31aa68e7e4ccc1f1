/*
 * Builds RoomConditionDialogViewModel instances from three providers: SavedStateHandle,
 * AuthService and RoomRepo. The constructor or create only records the providers. get() reads one
 * value from each provider in turn and passes them to newInstance, which calls the view model
 * constructor with the same argument order. newInstance can also be called directly, skipping the
 * providers.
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
public final class RoomConditionDialogViewModel_Factory implements Factory<RoomConditionDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomConditionDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomConditionDialogViewModel get() {
    // Providers are read in constructor order; an exception from one stops construction before
    // later providers are read.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), roomRepoProvider.get());
  }

  public static RoomConditionDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<RoomRepo> roomRepoProvider) {
    return new RoomConditionDialogViewModel_Factory(savedStateHandleProvider, authServiceProvider, roomRepoProvider);
  }

  public static RoomConditionDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, RoomRepo roomRepo) {
    return new RoomConditionDialogViewModel(savedStateHandle, authService, roomRepo);
  }
}
