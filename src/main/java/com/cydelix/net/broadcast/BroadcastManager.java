/*
 * Keeps a list of sinks plus one pre-sink, guarded by the instance lock, and delivers events by
 * reflection. broadcast moves to the main thread through m_handler and snapshots the targets.
 * invoke then finds, on each target, a public one-argument method of the given name whose
 * parameter fits the argument. Sinks need no common interface, and a sink without such a method is
 * skipped silently.
 */
package com.cydelix.net.broadcast;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers an event to every registered sink by calling the sink's public method of the given
 * name with the given argument, on the main thread. The pre-sink (at most one) hears each event
 * before the other sinks.
 */
public class BroadcastManager<T> {
    private final List<T> m_sinks = new ArrayList<>();
    private T m_preSink;
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    public synchronized void addSink(T sink) {
        // Null sinks and duplicates by equals are ignored, so a sink added twice still hears each
        // event once.
        if (sink != null && !m_sinks.contains(sink)) {
            m_sinks.add(sink);
        }
    }

    public synchronized void removeSink(T sink) {
        m_sinks.remove(sink);
    }

    public synchronized void addPreSink(T sink) {
        // Replaces any earlier pre-sink. The pre-sink is kept apart from m_sinks, so an object
        // added as both hears each event twice.
        m_preSink = sink;
    }

    public synchronized void removePreSink() {
        m_preSink = null;
    }

    public boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public Handler getHandler() {
        return m_handler;
    }

    /** Calls method(arg) on the pre-sink and then on each sink; off the main thread the call is posted there. */
    public void broadcast(final String method, final Object arg) {
        // Reposted calls run later, after the caller has returned, so broadcasts made off the main
        // thread are asynchronous.
        if (!isInMainThread()) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcast(method, arg);
                }
            });
            return;
        }
        // The copy is taken under the lock and delivery runs outside it, so a sink may add or
        // remove sinks while an event is delivered. A sink removed during delivery still hears
        // that event.
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            if (m_preSink != null) {
                targets.add(m_preSink);
            }
            targets.addAll(m_sinks);
        }
        for (Object target : targets) {
            invoke(target, method, arg);
        }
    }

    /**
     * A primitive parameter takes only its exact box: an Integer fits int but not long, since no
     * widening is done.
     */
    private static boolean accepts(Class<?> type, Object arg) {
        if (!type.isPrimitive()) {
            return type.isInstance(arg);
        }
        return (type == boolean.class && arg instanceof Boolean)
                || (type == char.class && arg instanceof Character)
                || (type == byte.class && arg instanceof Byte)
                || (type == short.class && arg instanceof Short)
                || (type == int.class && arg instanceof Integer)
                || (type == long.class && arg instanceof Long)
                || (type == float.class && arg instanceof Float)
                || (type == double.class && arg instanceof Double);
    }

    private static void invoke(Object target, String name, Object arg) {
        // getMethods lists public methods, inherited ones included, in no fixed order. Only the
        // first that fits is called, and a null argument fits any one-parameter method of that
        // name.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && (arg == null || accepts(method.getParameterTypes()[0], arg))) {
                try {
                    // A sink may be a class others cannot see, such as an anonymous listener.
                    method.setAccessible(true);
                    method.invoke(target, arg);
                } catch (InvocationTargetException e) {
                    // Runtime exceptions from the sink pass through unchanged, and other causes
                    // are wrapped with the method and class names. Either way, delivery to later
                    // sinks stops.
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new RuntimeException(name + " failed on " + target.getClass().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
