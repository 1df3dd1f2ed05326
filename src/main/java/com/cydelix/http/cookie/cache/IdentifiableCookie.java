/*
 * Wraps an OkHttp Cookie so that equality and hashing use only its name, domain, path, secure and
 * hostOnly flags, ignoring value and expiry. Two cookies for the same slot therefore compare
 * equal, and hash-based collections keyed by the wrapper hold one entry per slot. decorateAll
 * wraps a collection in its iteration order.
 */
package com.cydelix.http.cookie.cache;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class IdentifiableCookie {
    private Cookie cookie;
    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }
    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    // If another object is equivalent to the cookie, return true.
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) return false;
        IdentifiableCookie otherCookie = (IdentifiableCookie) other;
        return otherCookie.cookie.name().equals(this.cookie.name())
                && otherCookie.cookie.domain().equals(this.cookie.domain())
                && otherCookie.cookie.path().equals(this.cookie.path())
                && otherCookie.cookie.secure() == this.cookie.secure()
                && otherCookie.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        // Booleans fold in as 0 for true and 1 for false. The same fields as in equals are hashed,
        // so equal wrappers always share a hash.
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
