/*
 * Pairs a virtual group's base settings with the list of its member IDs. Nothing links wMemberNum
 * in the base info to the size of this list.
 */
package com.rennorex.communication.model;

import java.util.ArrayList;

public class VirtualGroupInfo {
    private VirtualGroupBaseInfo baseInfo;
    private ArrayList<Integer> memberList;

    public VirtualGroupBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(VirtualGroupBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<Integer> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<Integer> memberList) {
        this.memberList = memberList;
    }

    @Override
    public String toString() {
        // Both fields must be set before calling. Each is dereferenced directly, so a null one
        // throws NullPointerException.
        return "VirtualGroupInfo{" +
                "baseInfo=" + baseInfo.toString() +
                ", memberList=" + memberList.toString() +
                '}';
    }
}
