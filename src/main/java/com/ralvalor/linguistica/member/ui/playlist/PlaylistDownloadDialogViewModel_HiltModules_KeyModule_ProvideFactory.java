/*
 * Supplies the PlaylistDownloadDialogViewModel key string through a single shared factory, with
 * get() delegating to the null-checked static provide().
 */
package com.ralvalor.linguistica.member.ui.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if KeyModule.provide() returns null,
    // so the set never receives null.
    return Preconditions.checkNotNullFromProvides(PlaylistDownloadDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized lazily on the first create() call; the JVM runs class initialization once, so the
   * same instance is always returned.
   */
  private static final class InstanceHolder {
    private static final PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaylistDownloadDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
