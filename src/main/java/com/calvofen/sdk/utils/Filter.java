/*
 * Delegates to Map.filter, so the result is always a new list, empty for a null input.
 */
package com.calvofen.sdk.utils;

import java.util.List;

/**
 * Keeps the items of a list the predicate accepts.
 */
public final class Filter {

    private Filter() {
    }

    public static <A> List<A> filter(List<A> list, Function<A, Boolean> predicate) {
        return Map.filter(list, predicate);
    }
}
