// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: a listener of an Observable.
package com.zalsalin.voice.devicemanagement.common;

public interface Observer<T> {
    void onEvent(T event);
}
