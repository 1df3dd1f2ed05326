/*
 * Carries the picker's choice flags. Only the department flag can be read back, through
 * canSelectDepartment, which returns the constructor's first argument unchanged.
 */
package com.sellelor.calendarsdk.activity.select;

/**
 * What the contact picker lets the user choose.
 */
public class SelectScope {
    private final boolean selectDepartment;

    public SelectScope(boolean selectDepartment, boolean selectContacter, boolean selectGroup, boolean selectTag,
                       boolean selectDiscussion, boolean selectExternal) {
        this.selectDepartment = selectDepartment;
    }

    public boolean canSelectDepartment() {
        return selectDepartment;
    }
}
