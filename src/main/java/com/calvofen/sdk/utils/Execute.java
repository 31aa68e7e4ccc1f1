/*
 * Single-method interface that produces a T from no input.
 */
package com.calvofen.sdk.utils;

public interface Execute<T> {
    T call();
}
