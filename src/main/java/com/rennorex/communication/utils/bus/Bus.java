package com.rennorex.communication.utils.bus;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * 简介:消息
 */
public class Bus {
    /**
     * 注册订阅消息的方式
     *
     * @param o         订阅者
     * @param action    事件名
     * @param eventType 事件类型
     * @return 可订阅的消息流
     */
    public static <T> Observable<T> register(@NonNull Object o, @NonNull String action, @NonNull Class<T> eventType) {
        // Streams are keyed by the subscriber's canonical class name, so all instances of one
        // class share a stream per action. Anonymous and local classes have no canonical name and
        // cannot be used as subscribers.
        return RxBus.inst.register(o.getClass().getCanonicalName(), action, eventType);
    }

    /**
     * 取消注册订阅消息
     *
     * @param o        订阅者
     * @param eventKey 事件名
     */
    public static void unregister(@NonNull Object o, @NonNull String eventKey) {
        RxBus.inst.unregister(o.getClass().getCanonicalName(), eventKey);
    }

    /**
     * 取消注册订阅消息
     *
     * @param o 订阅者
     */
    public static void unregister(@NonNull Object o) {
        // Drops every action registered under this class name.
        RxBus.inst.unregister(o.getClass().getCanonicalName());
    }

    /**
     * 发布消息
     *
     * @param action  事件名
     * @param message 消息
     */
    public static void post(@NonNull String action, @NonNull Object message) {
        RxBus.inst.post(action, message);
    }
}
