/*
 * Abstract base whose subclasses each report an integer source through getMessageSource.
 */
package com.rennorex.communication;

public abstract class IMessage {

    abstract public int getMessageSource();
}
