/*
 * Stores cookies in memory per instance, identified by name, domain and path; a newly received
 * cookie replaces any stored one with the same three values. Expired cookies are pruned only when
 * cookies are loaded for a request. Both OkHttp callbacks synchronize on the jar, so the list is
 * never changed during iteration.
 */
package com.calvofen.sdk.services.authenticate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps in memory the cookies the SDK's server sets, and sends them back with every request they
 * match. Expired cookies are dropped.
 */
public class CalvofenCookieJar implements CookieJar {
    private final String serverUrl;
    private final List<Cookie> cookies = new ArrayList<>();

    public CalvofenCookieJar(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        // Within one response, a later cookie with the same name, domain and path replaces an
        // earlier one.
        for (Cookie cookie : received) {
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie known = iterator.next();
                if (known.name().equals(cookie.name()) && known.domain().equals(cookie.domain()) && known.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Checked before matching, so an expired cookie is removed even when the url would not
            // match it.
            if (cookie.expiresAt() < now) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * The cookies that would be sent to the url (the server's when null).
     */
    public List<Cookie> getCookies(String url) {
        HttpUrl httpUrl = HttpUrl.parse(null != url ? url : serverUrl);
        // An unparsable url gives an empty list instead of an exception.
        if (null == httpUrl) return new ArrayList<>();
        return loadForRequest(httpUrl);
    }
}
