/*
 * Serializable holder for one chosen cloud-disk file, with its size, link, name, full path, mount
 * id and two hash strings. Each field has its own setter and getter, and nothing links the fields,
 * so filehash and hash can hold different values and callers pick which one to read.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

/**
 * com.rennorex.communication.model
 * <p>
 * 云盘选择的结果
 */

public class SelectYunpanResultModel implements Serializable {

    /**
     * An int, so sizes above Integer.MAX_VALUE (2147483647) cannot be represented here.
     */
    private int filesize;
    private String filelink;
    private String filename;
    private String filehash;
    private int mount_id;
    private String fullPath;
    private String hash;

    public String getFilelink() {
        return filelink;
    }

    public void setFilelink(String filelink) {
        this.filelink = filelink;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getFilesize() {
        return this.filesize;
    }

    public String getFullPath(){
        return fullPath;
    }

    public void setFullPath(String value){
        this.fullPath = value;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilehash(String value){
        this.filehash = value;
    }

    public String getFilehash(){
        return filehash;
    }

    public int getMount_id() {
        return mount_id;
    }

    public void setMount_id(int mount_id) {
        this.mount_id = mount_id;
    }

    public void setHash(String value){
        this.hash = value;
    }

    public String getHash(){
        return hash;
    }
}
