/*
 * Read-only progress reply with a nested Result that holds a single int progress; getResult is
 * null and progress is 0 when nothing was filled.
 */
package com.rennorex.communication.model;

/**
 * Reply of the cloud file upload progress request.
 */
public class WXFileUploadProgressModel {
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

    public static class Result {
        private int progress;

        public int getProgress() {
            return progress;
        }
    }

}
