/*
 * Wraps a possibly null value and chains mappings on it, ending with a fallback or null.
 */
package com.calvofen.sdk.utils;

import androidx.annotation.Nullable;

/**
 * Null-safe holder: each then step maps the value when there is one and carries the absence
 * through otherwise.
 */
public final class Opt<T> {
    private final T value;

    private Opt(T value) {
        this.value = value;
    }

    public static <T> Opt<T> of(@Nullable T value) {
        return new Opt<>(value);
    }

    public <R> Opt<R> then(Function<T, R> mapper) {
        if (null == value) return new Opt<>(null);
        // A mapper that returns null empties the result, so every later then step is skipped.
        return new Opt<>(mapper.apply(value));
    }

    /**
     * The fallback is also returned when a mapper produced null.
     */
    public T or(T fallback) {
        return null != value ? value : fallback;
    }

    @Nullable
    public T orNull() {
        return value;
    }
}
