/*
 * Generic single-method interface: implementers receive one value of type D through callback and
 * return nothing.
 */
package com.rennorex.communication.store.method;

public interface ICallback<D> {
    public void callback(D d);
}
