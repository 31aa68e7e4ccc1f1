/*
 * No-argument producer of a value of type R.
 */
package com.calvofen.sdk.utils;

public interface Function0<R> {
    R get();
}
