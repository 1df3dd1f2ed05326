/*
 * Pairs an int key with its string data; both are set once in the constructor and only read
 * afterwards.
 */
package com.cydelix.client.callbackBean;

/** A customized data entry of the conference: its key and value. */
public class CbCustomizedData {
    private int key;
    private String data;

    public CbCustomizedData(int key, String data) {
        this.key = key;
        this.data = data;
    }

    public int getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
