/*
 * Pairs an in-memory SetCookieCache with a GnetSharedPrefsCookiePersistor. The constructor seeds
 * the cache from storage, saveFromResponse writes to both, and loadForRequest reads only the
 * cache, purging expired cookies from both as it goes. Both callbacks are synchronized because
 * they share the cache.
 */
package com.cydelix.http.cookie;

import com.cydelix.http.cookie.cache.SetCookieCache;
import com.cydelix.http.cookie.persistence.GnetSharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in memory and, for those meant to outlive the session, in the
 * persistor; expired cookies are dropped when found.
 */
public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final GnetSharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, GnetSharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Seeding the cache here lets cookies saved in an earlier run go out with the first
        // request.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Every cookie enters the cache, session cookies included, but only persistent ones reach
        // storage, so session cookies are lost with the process.
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is checked before matching, so expired cookies are purged even when they do
            // not belong to this URL.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }
}
