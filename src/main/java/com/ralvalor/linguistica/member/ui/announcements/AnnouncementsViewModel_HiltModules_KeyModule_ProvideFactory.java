/*
 * Hands Dagger the String returned by AnnouncementsViewModel_HiltModules.KeyModule.provide().
 * get() delegates to the static provide(), which null-checks the result, and create() returns the
 * single instance kept in InstanceHolder.
 */
package com.ralvalor.linguistica.member.ui.announcements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every create() call.
 */
public final class AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Nothing is cached here; every get() calls the key method again.
    return provide();
  }

  public static AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails at once if the key method ever returns null instead of putting null into the key set.
    return Preconditions.checkNotNullFromProvides(AnnouncementsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the instance until create() is first called, and the
   * class-loading rules make that thread-safe.
   */
  private static final class InstanceHolder {
    private static final AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
