/*
 * Wraps a SharedPreferences with an in-memory map that is filled from getAll at construction, and
 * answers all reads from that map under the wrapper's lock. Writes go through a CacheEditor, which
 * forwards each change to the real editor and also records it. On commit or apply, the recorded
 * changes are first replayed into the map, then the real editor writes them. Changes that other
 * code makes to the SharedPreferences after construction never reach the map.
 */
package com.calvofen.sdk.preferences;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves reads from memory: the values of the SharedPreferences are loaded once, and every edit is
 * written to both the memory copy and the SharedPreferences.
 */
public class SharedPreferencesCacheWrapper implements IPreferencesProvider {
    private final SharedPreferences preferences;
    /**
     * Holds the values by key as the SharedPreferences returned them; guarded by this instance's
     * monitor, which the getters and updateCache both take.
     */
    private final Map<String, Object> cache = new HashMap<>();

    public SharedPreferencesCacheWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
        // The entries are copied into the wrapper's own HashMap, so later cache updates never
        // touch the map getAll returned.
        cache.putAll(preferences.getAll());
    }

    @Override
    public synchronized boolean contains(String key) {
        return cache.containsKey(key);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        Object value = cache.get(key);
        // A value of another type falls back to the default instead of failing: an int stored
        // under the key gives defaultValue, whereas SharedPreferences.getString would throw
        // ClassCastException.
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = cache.get(key);
        // Unboxed from the cached Boolean; a missing key or a value that is not a Boolean returns
        // defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Not synchronized: it only wraps a fresh editor, and the lock is taken later, when that
        // editor updates the cache.
        return new CacheEditor(preferences.edit());
    }

    /**
     * Records the changes, then applies them to the memory copy when they are applied or
     * committed to the SharedPreferences. A null value removes the key, as in SharedPreferences.
     */
    private class CacheEditor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;
        /**
         * Keeps the last change per key, since a HashMap holds one value per key; a null value
         * stands for removal.
         */
        private final Map<String, Object> changes = new HashMap<>();
        /**
         * Set by clear(); updateCache empties the cache before replaying the changes, so keys put
         * in the same edit survive, as SharedPreferences also applies clear first.
         */
        private boolean clear = false;

        CacheEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        private SharedPreferences.Editor put(String key, Object value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            editor.putString(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            editor.putStringSet(key, values);
            // The set is copied so that later changes the caller makes to it do not alter the
            // cache; a null set becomes a removal.
            return put(key, null != values ? new HashSet<>(values) : null);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            editor.remove(key);
            // Recorded as null, which updateCache turns into removing the key.
            return put(key, null);
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            // The cache is updated first, so reads through the wrapper see the new values as soon
            // as commit is called, before the storage write returns.
            updateCache();
            return editor.commit();
        }

        @Override
        public void apply() {
            updateCache();
            // apply writes to storage asynchronously; updating the cache first lets reads see the
            // values at once.
            editor.apply();
        }

        private void updateCache() {
            // Takes the outer instance's lock, the same one the getters hold, so a reader never
            // sees half of an edit.
            synchronized (SharedPreferencesCacheWrapper.this) {
                if (clear) cache.clear();
                for (Map.Entry<String, Object> change : changes.entrySet()) {
                    // For example, after clear(), putString("a", "x") and remove("b"), the cache
                    // is emptied, then gets a=x, and b stays absent.
                    if (null == change.getValue()) {
                        cache.remove(change.getKey());
                    } else {
                        cache.put(change.getKey(), change.getValue());
                    }
                }
            }
        }
    }
}
