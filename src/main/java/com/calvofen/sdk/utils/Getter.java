/*
 * No-argument accessor returning a value of type T.
 */
package com.calvofen.sdk.utils;

public interface Getter<T> {
    T get();
}
