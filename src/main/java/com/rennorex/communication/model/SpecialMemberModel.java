/*
 * Mutable holder of an int specialId and three byte codes, each with a getter and setter that pass
 * values through unchanged.
 */
package com.rennorex.communication.model;

/**
 * A special (hidden) member (In0131).
 */
public class SpecialMemberModel {
    private int specialId;
    /**
     * A byte holds -128 to 127; casting an int to byte keeps only its low 8 bits, so (byte) 200
     * becomes -56.
     */
    private byte hideType;
    private byte idType;
    private byte operType;

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public byte getHideType() {
        return hideType;
    }

    public void setHideType(byte hideType) {
        this.hideType = hideType;
    }

    public byte getIdType() {
        return idType;
    }

    public void setIdType(byte idType) {
        this.idType = idType;
    }

    public byte getOperType() {
        return operType;
    }

    public void setOperType(byte operType) {
        this.operType = operType;
    }

}
