/*
 * Gson-filled gateway reply that counts as successful only when code is 0; dat is null when the
 * reply carried no data object.
 */
package com.rennorex.communication.http.request.bean.response;

import com.google.gson.JsonObject;

/**
 * Reply of the xservice gateway: a result code (0 = done), a message and the data object.
 */
public class Response {
    private int code;
    private JsonObject dat;

    public boolean isValid() {
        return code == 0;
    }

    public JsonObject getDat() {
        return dat;
    }
}
