/*
 * Builds HttpService objects from a Context, a Volley RequestQueue and a Gson: get() reads each
 * stored provider once, in that order, and newInstance passes the three values to the constructor.
 */
package com.ralvalor.linguistica.member.services;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpService_Factory implements Factory<HttpService> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestQueue> queueProvider;

  private final Provider<Gson> gsonProvider;

  public HttpService_Factory(Provider<Context> contextProvider,
      Provider<RequestQueue> queueProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.queueProvider = queueProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HttpService get() {
    // Whether successive HttpService objects share one RequestQueue depends only on queueProvider;
    // this factory caches neither the queue nor the service.
    return newInstance(contextProvider.get(), queueProvider.get(), gsonProvider.get());
  }

  public static HttpService_Factory create(Provider<Context> contextProvider,
      Provider<RequestQueue> queueProvider, Provider<Gson> gsonProvider) {
    return new HttpService_Factory(contextProvider, queueProvider, gsonProvider);
  }

  public static HttpService newInstance(Context context, RequestQueue queue, Gson gson) {
    return new HttpService(context, queue, gson);
  }
}
