/*
 * A department node, linked to its parent through parentID, whose identity for equals and hashCode
 * is deptID alone.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

public class Department implements Serializable {

    private static final long serialVersionUID = -2390679588086111681L;
    public int deptID;
    public String deptName;
    public int parentID;
    public int totalNum;
    public int staffNum;
    public int onlineNum;
    public long cacheTime;
    public boolean isMyDept;
    public boolean isBoss;

    /**
     * Matches equals: deptID 12 gives 43, and departments that differ only in counts or name hash
     * alike.
     */
    public int hashCode() {
        final int prime = 31;
        return prime + deptID;
    }

    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        // An exact class match is required, so a subclass instance never equals a Department.
        if (getClass() != obj.getClass()) { return false; }
        Department other = (Department) obj;
        return this.deptID == other.deptID;
    }

    @Override
    public String toString() {
        // Prints every field except cacheTime.
        return "Department{" +
                "deptID=" + deptID +
                ", deptName='" + deptName + '\'' +
                ", parentID=" + parentID +
                ", totalNum=" + totalNum +
                ", staffNum=" + staffNum +
                ", onlineNum=" + onlineNum +
                ", isMyDept=" + isMyDept +
                ", isBoss=" + isBoss +
                '}';
    }
}
