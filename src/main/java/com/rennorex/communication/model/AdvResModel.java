/*
 * Reply with a message and the ad list; result is null rather than empty when the reply has none.
 */
package com.rennorex.communication.model;

import java.util.List;

/**
 * Reply of the ad list request (HOME_REST).
 */
public class AdvResModel {
    private String message;
    private List<AdDetailsModel> result;

    public String getMessage() {
        return message;
    }

    public List<AdDetailsModel> getResult() {
        return result;
    }

}
