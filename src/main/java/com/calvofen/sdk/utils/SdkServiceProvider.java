package com.calvofen.sdk.utils;

/**
 * Gives the registered service of a class.
 */
public interface SdkServiceProvider<T> {
    <K extends T> K getService(Class<K> klass);
}
