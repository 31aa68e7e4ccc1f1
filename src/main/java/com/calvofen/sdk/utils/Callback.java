/*
 * One-value callback; setRegion and Map.safeApply call it.
 */
package com.calvofen.sdk.utils;

public interface Callback<T> {
    void apply(T value);
}
