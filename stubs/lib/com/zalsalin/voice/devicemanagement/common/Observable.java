// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: observers registered by key.
package com.zalsalin.voice.devicemanagement.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps observers under a key (adding under a known key replaces that observer) and hands each
 * event to all of them, in the order they were added.
 */
public class Observable<T> {

    private final Map<Object, Observer<T>> observers = new LinkedHashMap<>();

    public void addObserver(Object key, Observer<T> observer) {
        synchronized (observers) {
            observers.put(key, observer);
        }
    }

    public void removeObserver(Object key) {
        synchronized (observers) {
            observers.remove(key);
        }
    }

    public void removeAllObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    /** Called outside the lock, so an observer may add or remove observers. */
    public void notifyOnEvent(T event) {
        List<Observer<T>> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers.values());
        }
        for (Observer<T> observer : copy) {
            observer.onEvent(event);
        }
    }

    @Override
    public String toString() {
        synchronized (observers) {
            return "Observable{observers=" + observers.keySet() + "}";
        }
    }
}
