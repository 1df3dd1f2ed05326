/*
 * Read-only reply with a nested Result; without setters its fields keep their defaults unless
 * filled reflectively, and getResult is null when no result was given.
 */
package com.rennorex.communication.model;

/**
 * Reply of the cloud file info request.
 */
public class CloudFileResp {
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
        /**
         * A long, so sizes beyond the int range fit here.
         */
        private long fileSize;
        private String fileHash;

        public long getFileSize() {
            return fileSize;
        }

        public String getFileHash() {
            return fileHash;
        }
    }

}
