/*
 * Stores each cookie under a key built from scheme, domain, path and name, with the cookie's
 * toString form as the value. loadAll rebuilds a URL from each key and reparses the value against
 * it. saveAll and removeAll batch their edits into one apply, which updates memory at once and
 * disk later.
 */
package com.cydelix.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Stores cookies in shared preferences, one entry per cookie in Set-Cookie form. */
public class GnetSharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public GnetSharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("gnet_cookie_prefs", Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        // The secure flag picks https. Cookies with the same name, domain, path and secure flag
        // give the same key, so a later save overwrites the older entry and removal finds it.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Every key must contain '|', because lastIndexOf would return -1 and substring would
            // throw. Entries whose URL or cookie fails to parse are skipped but stay stored.
            String url = entry.getKey().substring(0, entry.getKey().lastIndexOf('|'));
            HttpUrl httpUrl = HttpUrl.parse(url);
            Cookie cookie = httpUrl == null ? null : Cookie.parse(httpUrl, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }
}
