/*
 * Gives a Service a lazily built ServiceComponentManager and injects its fields once, from
 * onCreate. componentManager() builds the manager on first use, generatedComponent() asks it for
 * the component, and inject() casts that component to the generated injector and passes this
 * instance in.
 */
package com.ralvalor.linguistica.member.services;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that DolbyService extends in place of Service: the service is injected through
 * DolbyService_GeneratedInjector before its own onCreate runs.
 */
public abstract class Hilt_DolbyService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager built under the lock is seen by every thread that reads the field
   * outside the lock.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so repeat inject() calls do nothing.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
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
    if (!injected) {
      injected = true;
      // Safe only because DolbyService is the one class that extends this base.
      ((DolbyService_GeneratedInjector) this.generatedComponent()).injectDolbyService(UnsafeCasts.<DolbyService>unsafeCast(this));
    }
  }
}
