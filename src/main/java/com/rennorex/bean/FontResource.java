/*
 * Read-only answer with no setters; isUpdate is 0 and the objects are null until filled from
 * outside.
 */
package com.rennorex.bean;

import java.util.List;

/**
 * The icon font on the server (/app/skin): whether it is newer (isUpdate 1), where it is and its
 * icon codes.
 */
public class FontResource {
    private int isUpdate;
    private AppSkin appSkin;
    private List<String> codeList;

    public int getIsUpdate() {
        return isUpdate;
    }

    public AppSkin getAppSkin() {
        return appSkin;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    /**
     * Version and address of the font resource itself, nested in the answer.
     */
    public static class AppSkin {
        private String resourceVersion;
        private String resourceUrl;

        public String getResourceVersion() {
            return resourceVersion;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }
    }
}
