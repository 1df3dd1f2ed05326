/*
 * Generic single-method interface: translate takes a value of type V and returns one of type T,
 * with the result type listed first.
 */
package com.rennorex.communication.store.method;

public interface IFlatMap<T, V> {
    public T translate(V value);
}
