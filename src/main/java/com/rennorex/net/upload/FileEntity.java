/*
 * Holds the four values that describe one uploaded file part, set once in the constructor and read
 * through getters.
 */
package com.rennorex.net.upload;

/**
 * One file of a multipart upload: the form field name, the file name, its mime type and bytes.
 */
public class FileEntity {
    private final String name;
    private final String fileName;
    private final String mime;
    private final byte[] fileBytes;

    public FileEntity(String name, String fileName, String mime, byte[] fileBytes) {
        this.name = name;
        this.fileName = fileName;
        this.mime = mime;
        // The array is stored as given, not copied, so later changes by the caller show through
        // getFileBytes.
        this.fileBytes = fileBytes;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMime() {
        return mime;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }
}
