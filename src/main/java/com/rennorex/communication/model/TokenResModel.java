/*
 * Reply holding a message and a list of CookieTokeModel cookies; getResult returns the list itself
 * and is null when nothing was filled.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * Reply of the OA token request.
 */
public class TokenResModel {
    private String message;
    private List<CookieTokeModel> result;

    public String getMessage() {
        return message;
    }

    public List<CookieTokeModel> getResult() {
        return result;
    }

}
