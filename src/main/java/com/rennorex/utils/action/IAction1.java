/*
 * Declares one abstract method, so a lambda or a method reference can supply it.
 */
package com.rennorex.utils.action;

/**
 * A callback that takes one value.
 */
public interface IAction1<T> {
    void invoke(T t);
}
