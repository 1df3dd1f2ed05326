/*
 * Reply whose result is a List of boxed Integers. getResult returns that list itself, not a copy,
 * so a caller who changes it changes this object.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * Reply of the rank level scope request.
 */
public class LevelScopeResModel {
    private String message;
    private int status;
    private List<Integer> result;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getResult() {
        return result;
    }

}
