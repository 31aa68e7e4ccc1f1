/*
 * Supplies the Volley RequestQueue binding. It stores an AppModule and a Context provider, and on
 * each get() passes a fresh Context lookup to the module's provideVolleyQueue.
 */
package com.ralvalor.linguistica.member;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVolleyQueueFactory implements Factory<RequestQueue> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideVolleyQueueFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestQueue get() {
    // Nothing is cached here: every call asks the module again, so whether callers share one queue
    // depends on scoping or on the module itself.
    return provideVolleyQueue(module, contextProvider.get());
  }

  public static AppModule_ProvideVolleyQueueFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideVolleyQueueFactory(module, contextProvider);
  }

  public static RequestQueue provideVolleyQueue(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // queue never reaches injection.
    return Preconditions.checkNotNullFromProvides(instance.provideVolleyQueue(context));
  }
}
