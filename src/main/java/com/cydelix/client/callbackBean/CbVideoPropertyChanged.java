/*
 * Carries the name of the changed video property, the user it belongs to, and its old and new
 * values as longs, all fixed at construction. Getters return the name, the user and the new value.
 */
package com.cydelix.client.callbackBean;

/** A property of a participant's video changed. */
public class CbVideoPropertyChanged {
    private String propName;
    private long userId;
    private long oldValue;
    private long newValue;

    public CbVideoPropertyChanged(String propName, long userId, long oldValue, long newValue) {
        this.propName = propName;
        this.userId = userId;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getPropName() {
        return propName;
    }

    public long getUserId() {
        return userId;
    }

    public long getNewValue() {
        return newValue;
    }
}
