/*
 * One-method lookup interface, generic over key and value types.
 */
package com.calvofen.sdk.utils;

/**
 * Looks an item up by its key, giving null when nothing matches.
 */
public interface Find<K, V> {
    V find(K key);
}
