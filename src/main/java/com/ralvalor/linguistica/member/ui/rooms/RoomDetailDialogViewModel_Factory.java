/*
 * Builds RoomDetailDialogViewModel instances from four providers: SavedStateHandle, AuthService,
 * Application and RoomRepo. The constructor or create stores the providers without calling them.
 * Each get() pulls one value from every provider and forwards them to newInstance. newInstance is
 * the only place the view model constructor is called, and it also accepts values a caller already
 * holds.
 */
package com.ralvalor.linguistica.member.ui.rooms;

import android.app.Application;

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
public final class RoomDetailDialogViewModel_Factory implements Factory<RoomDetailDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthService> authServiceProvider;

  // Supplies the Application, which the view model receives as its context parameter; it is the
  // third constructor argument, between AuthService and RoomRepo.
  private final Provider<Application> contextProvider;

  private final Provider<RoomRepo> roomRepoProvider;

  public RoomDetailDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<RoomRepo> roomRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authServiceProvider = authServiceProvider;
    this.contextProvider = contextProvider;
    this.roomRepoProvider = roomRepoProvider;
  }

  @Override
  public RoomDetailDialogViewModel get() {
    // A new view model is built on every call, and each provider is asked again; any sharing of
    // dependencies comes from provider scope, not from this factory.
    return newInstance(savedStateHandleProvider.get(), authServiceProvider.get(), contextProvider.get(), roomRepoProvider.get());
  }

  public static RoomDetailDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthService> authServiceProvider, Provider<Application> contextProvider,
      Provider<RoomRepo> roomRepoProvider) {
    return new RoomDetailDialogViewModel_Factory(savedStateHandleProvider, authServiceProvider, contextProvider, roomRepoProvider);
  }

  // Argument order matches the RoomDetailDialogViewModel constructor; because the four types
  // differ, a wrong order fails to compile.
  public static RoomDetailDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthService authService, Application context, RoomRepo roomRepo) {
    return new RoomDetailDialogViewModel(savedStateHandle, authService, context, roomRepo);
  }
}
