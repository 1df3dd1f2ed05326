/*
 * Instances come only from isOk or isError, because the constructor is private. toJson writes the
 * three fields with Gson, which leaves out null fields by default. That is why a success carries
 * no message and an error carries no data.
 */
package com.rennorex.view.browser.helper;

import com.google.gson.Gson;

/**
 * The answer sent to a page's version-2 bridge calls, as JSON {"result":true,"data":...} on
 * success or {"result":false,"message":"..."} on failure.
 */
public class Result {
    private final boolean result;
    private final Object data;
    private final String message;

    private Result(boolean result, Object data, String message) {
        this.result = result;
        this.data = data;
        this.message = message;
    }

    public static Result isOk(Object data) {
        return new Result(true, data, null);
    }

    public static Result isError(String message) {
        return new Result(false, null, message);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
