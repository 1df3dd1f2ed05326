/*
 * A Volley error subclass that can carry an optional message string.
 */
package com.rennorex.exception;

import com.android.volley.VolleyError;

public class HttpException extends VolleyError {

    public HttpException() {
    }

    public HttpException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
