/*
 * Stand-in for the Tencent X5 (TBS) web view SDK, which is not served: a small replacement that
 * hands everything on to android.webkit. Called members only.
 */
package com.tencent.smtt.sdk;

/** The X5 value callback; it is an android.webkit.ValueCallback, as callers store it as one. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
