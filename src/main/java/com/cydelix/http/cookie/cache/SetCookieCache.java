/*
 * Wraps each OkHttp cookie in an IdentifiableCookie, whose equality decides which entries count as
 * the same, and hands out plain cookies through an iterator adapter. The cache has no locking of
 * its own; PersistentCookieJar uses it only from synchronized methods.
 */
package com.cydelix.http.cookie.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/** The cookies in memory; a new cookie replaces one with the same name, domain and path. */
public class SetCookieCache implements Iterable<Cookie> {
    private final Set<IdentifiableCookie> cookies = new HashSet<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (IdentifiableCookie cookie : IdentifiableCookie.decorateAll(newCookies)) {
            // HashSet.add keeps an existing equal element, so the old entry is removed first to
            // let the newer cookie's value and expiry win.
            cookies.remove(cookie);
            cookies.add(cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<IdentifiableCookie> it = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Cookie next() {
                return it.next().getCookie();
            }

            @Override
            public void remove() {
                // Removing through this iterator drops the entry from the set, which is how
                // PersistentCookieJar discards expired cookies mid-scan.
                it.remove();
            }
        };
    }
}
