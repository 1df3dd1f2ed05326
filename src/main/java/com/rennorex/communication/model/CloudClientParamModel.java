/*
 * Read-only reply with no setters, so its fields, including the nested Result, keep their defaults
 * of null and 0 unless filled reflectively.
 */
package com.rennorex.communication.model;

/**
 * Reply of the cloud client parameter request.
 */
public class CloudClientParamModel {
    private String message;
    private int status;
    private Result result;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Static nested class, so it is created without an outer instance; both of its Strings stay
     * null when absent.
     */
    public static class Result {
        private String client_id;
        private String client_secret;

        public String getClient_id() {
            return client_id;
        }

        public String getClient_secret() {
            return client_secret;
        }
    }

}
