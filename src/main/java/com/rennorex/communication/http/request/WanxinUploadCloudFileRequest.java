/*
 * The outer class carries nothing but the nested bean. The bean's fields are set one by one and
 * have no getters, so their values can only be read back by reflection, such as Gson
 * serialisation.
 */
package com.rennorex.communication.http.request;

/**
 * Upload of a chat file to the cloud file service; holds what the upload needs to know of the
 * file.
 */
public class WanxinUploadCloudFileRequest {

    /** The file to upload, as WanxinGetFileInfoRequest learns it. */
    public static class CloudFileUploadInfoModel {
        private String userid;
        private String localFileToken;
        private int localFileType;
        private String fileName;
        /**
         * A long, so file sizes beyond the int range fit, unlike the int type field beside it.
         */
        private long fileSize;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setLocalFileToken(String localFileToken) {
            this.localFileToken = localFileToken;
        }

        public void setLocalFileType(int localFileType) {
            this.localFileType = localFileType;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }
}
