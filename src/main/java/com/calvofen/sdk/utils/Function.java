/*
 * Map and Filter use it as mapper and as predicate; a null predicate answer counts as false.
 */
package com.calvofen.sdk.utils;

public interface Function<A, B> {
    B apply(A input);
}
