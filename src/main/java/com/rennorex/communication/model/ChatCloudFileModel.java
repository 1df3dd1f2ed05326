/*
 * Serializable description of a cloud file: type, hash, link, size, name, full path, mount id,
 * save-to-cloud flag and token. Static strings give the key name for each field, and the fields
 * themselves are public as well as reachable through getters and setters, so both styles touch the
 * same data.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

public class ChatCloudFileModel implements Serializable {
    /**
     * Each key's text equals the name of the field beside it, e.g. MOUNTID is mount_id and
     * ISSAVETOCLOUD is is_save_to_cloud.
     */
    public static String FILETYPE = "filetype";
    public static String FILEHASH = "filehash";
    public static String FILESIZE = "filesize";
    public static String FILENAME = "filename";
    public static String FILELINK = "filelink";
    public static String FULLPATH = "fullpath";
    public static String MOUNTID = "mount_id";
    public static String ISSAVETOCLOUD = "is_save_to_cloud";
    public static String TOKEN = "token";
    public int filetype;
    public String filehash;
    public String filelink;
    /**
     * filesize is an int, so sizes above the 32-bit signed limit cannot be held.
     */
    public int filesize;
    public String filename;
    public String fullpath;
    public int mount_id;
    public int is_save_to_cloud;
    public String token;

    /**
     * Leaves every int field 0 and every String field null; callers fill them afterwards.
     */
    public ChatCloudFileModel() {
    }

    /**
     * Prints every field, including token, with strings in single quotes.
     */
    @Override
    public String toString() {
        return "ChatCloudFileModel{filetype=" + filetype + ", filehash='" + filehash +
                "', filelink='" + filelink + "', filesize=" + filesize +
                ", filename='" + filename + "', fullpath='" + fullpath + "', mount_id=" + mount_id +
                ", is_save_to_cloud=" + is_save_to_cloud + ", token='" + token + "'}";
    }

    public String getFilelink() {
        return filelink;
    }

    public void setFilelink(String filelink) {
        this.filelink = filelink;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getFilehash() {
        return filehash;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public int getMount_id() {
        return mount_id;
    }

    public void setMount_id(int mount_id) {
        this.mount_id = mount_id;
    }

    public int getIs_save_to_cloud() {
        return is_save_to_cloud;
    }

    public void setIs_save_to_cloud(int is_save_to_cloud) {
        this.is_save_to_cloud = is_save_to_cloud;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
