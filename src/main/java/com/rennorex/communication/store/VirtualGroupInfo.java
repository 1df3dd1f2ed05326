/*
 * Holds one virtual group as its base info plus a list of integer member ids, exposed through
 * plain getters and setters.
 */
package com.rennorex.communication.store;

import com.rennorex.communication.model.VirtualGroupBaseInfo;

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

    public ArrayList<Integer> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<Integer> memberList) {
        this.memberList = memberList;
    }

    @Override
    public String toString() {
        // Calls toString on both fields, so baseInfo and memberList must both be set first or a
        // NullPointerException is thrown.
        return "VirtualGroupInfo{" +
                "baseInfo=" + baseInfo.toString() +
                ", memberList=" + memberList.toString() +
                '}';
    }
}
