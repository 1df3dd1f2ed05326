/*
 * Holds one process-wide INetProxy and wraps its callback-based enqueue in RxJava Observables.
 * init must run first; otherwise enqueue throws IllegalArgumentException at call time, not through
 * the stream.
 */
package com.rennorex.net;

import android.content.Context;

import com.rennorex.net.proxy.INetProxy;
import com.rennorex.net.proxy.OkHttpLocalProxy;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class NetManager {

    public static final NetManager inst = Holder.holder;

    private static final class Holder {
        private static final NetManager holder = new NetManager();
    }

    private NetManager() {
    }

    private INetProxy mNetProxy;

    /**
     * The context argument is not read; this overload always installs an OkHttpLocalProxy.
     */
    public void init(Context context) {
        mNetProxy = new OkHttpLocalProxy();
    }

    public void init(Context context, INetProxy proxy) {
        mNetProxy = proxy;
    }

    public static <T> Observable<T> enqueue(Request request) {
        // Requests String.class, so the emitted value is the raw response text; the cast is
        // unchecked, so T must be String for callers.
        return (Observable<T>) enqueue(request, String.class);
    }

    public static <T> Observable<T> enqueue(Request request, @NonNull Class<T> clazz) {
        if (inst.mNetProxy == null) {
            throw new IllegalArgumentException("have not init yet");
        }
        // Each subscription starts a new request; the proxy calls onNext or onError from OkHttp's
        // callback thread rather than the io thread, and onComplete is not sent here.
        return Observable.<T>create(emitter -> {
            inst.mNetProxy.enqueue(request, emitter::onNext, emitter::onError, clazz);
        }).subscribeOn(Schedulers.io());
    }

}
