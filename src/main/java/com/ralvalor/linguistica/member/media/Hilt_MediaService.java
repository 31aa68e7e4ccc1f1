/*
 * Gives MediaService its dependency injection. The first onCreate fills the service's injected
 * members through the component from a ServiceComponentManager that is built lazily, and then lets
 * MediaBrowserServiceCompat start.
 */
package com.ralvalor.linguistica.member.media;

import androidx.annotation.CallSuper;
import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that MediaService extends in place of MediaBrowserServiceCompat: the service is
 * injected through MediaService_GeneratedInjector before its own onCreate runs.
 */
public abstract class Hilt_MediaService extends MediaBrowserServiceCompat implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the members are already set when the base service
    // starts.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked: once the field is set, the lock is never taken again.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes every later call to inject do nothing.
    if (!injected) {
      injected = true;
      // Safe only because MediaService is the one class that extends this base.
      ((MediaService_GeneratedInjector) this.generatedComponent()).injectMediaService(UnsafeCasts.<MediaService>unsafeCast(this));
    }
  }
}
