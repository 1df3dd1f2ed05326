/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.sdk;

/** Hands on to the system cookie store that the system web view uses. */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private static android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        system().removeSessionCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        system().removeAllCookie();
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        system().removeSessionCookies(callback);
    }

    public void flush() {
        system().flush();
    }
}
