/*
 * Builds a department tree whose nodes count users. Each node keeps its own user total and a set
 * of online user ids, and the total getters sum these recursively over all descendants. Children
 * are added through the list returned by getChildren, and the parent is given at construction and
 * has no setter.
 */
package com.rennorex.communication.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeptTree {
    private final int deptid;
    private final String deptname;
    private int totalofuser;
    private Set<Integer> onlineuser;
    private List<DeptTree> children = new ArrayList<>();
    private DeptTree parent;

    public DeptTree(DeptTree parent, int deptid, String deptname) {
        onlineuser = new HashSet<>();
        this.parent = parent;
        this.deptid = deptid;
        this.deptname = deptname;
    }

    public int getDeptid() {
        return deptid;
    }

    /**
     * 人员总数
     */
    public int getTotalofuser() {
        // Recursive sum over descendants: with two children reporting 3 and 4 and an own total of
        // 5, the result is 12.
        int totalofuser = 0;
        for (DeptTree deptTree : children) {
            totalofuser += deptTree.getTotalofuser();
        }
        return totalofuser + this.totalofuser;
    }

    /**
     * 在线人数
     */
    public int getTotalofOnline() {
        int totalofonline = 0;
        for (DeptTree deptTree : children) {
            totalofonline += deptTree.getTotalofOnline();
        }
        // Counts set sizes per node, so the same user id held in two nodes' sets is counted twice.
        return totalofonline + onlineuser.size();
    }

    public void setTotalofuser(int totalofuser) {
        this.totalofuser = totalofuser;
    }

    public Set<Integer> getOnlineuser() {
        return onlineuser;
    }

    public DeptTree getParent() {
        return parent;
    }

    public String getDeptname() {
        // Appends the parent chain after the node's own name. Node B under A under root R yields
        // B/A/R, and a root alone yields just its name.
        if (parent != null) {
            return deptname + "/" + parent.getDeptname();
        }
        return deptname;
    }

    public List<DeptTree> getChildren() {
        return children;
    }
}
