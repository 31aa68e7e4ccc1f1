/*
 * Static list helpers that never return null lists: map and filter always build a new ArrayList,
 * empty for a null input, and find returns null when the list is null or nothing matches.
 * Predicates count only Boolean.TRUE, so a null answer rejects the item. safeApply and
 * isInInsensitive likewise treat null arguments as nothing to do.
 */
package com.calvofen.sdk.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * List helpers (not java.util.Map): map, filter and find over lists or arrays, null lists being
 * treated as empty.
 */
public final class Map {

    private Map() {
    }

    public static <A, B> List<B> map(Collection<A> list, Function<A, B> mapper) {
        List<B> result = new ArrayList<>();
        if (null == list) return result;
        for (A item : list) {
            result.add(mapper.apply(item));
        }
        return result;
    }

    public static <A, B> List<B> map(A[] array, Function<A, B> mapper) {
        if (null == array) return new ArrayList<>();
        // Arrays.asList wraps the array without copying it; the mapped results still go into a new
        // list.
        return map(Arrays.asList(array), mapper);
    }

    public static <A> List<A> filter(Collection<A> list, Function<A, Boolean> predicate) {
        List<A> result = new ArrayList<>();
        if (null == list) return result;
        for (A item : list) {
            if (Boolean.TRUE.equals(predicate.apply(item))) result.add(item);
        }
        return result;
    }

    public static <A> A find(Collection<A> list, Function<A, Boolean> predicate) {
        if (null == list) return null;
        for (A item : list) {
            if (Boolean.TRUE.equals(predicate.apply(item))) return item;
        }
        // A null result is ambiguous: either nothing matched, or the predicate accepted a null
        // item.
        return null;
    }

    /**
     * Applies the callback to every item; an exception from one item does not stop the others.
     */
    public static <A> void safeApply(Collection<A> list, Callback<A> callback) {
        if (null == list || null == callback) return;
        for (A item : list) {
            try {
                callback.apply(item);
            } catch (Throwable throwable) {
                // Errors are caught and printed as well as exceptions.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * True when value equals one of the expected strings, case ignored.
     */
    public static boolean isInInsensitive(String value, String[] expected) {
        if (null == value || null == expected) return false;
        for (String item : expected) {
            // A null entry in expected never matches, since equalsIgnoreCase(null) is false.
            if (value.equalsIgnoreCase(item)) return true;
        }
        return false;
    }
}
