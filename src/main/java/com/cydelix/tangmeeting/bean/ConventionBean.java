/*
 * There are no setters. groupType is a free-form name, and the same userList object is kept, so
 * later changes to that list show through getUserList.
 */
package com.cydelix.tangmeeting.bean;

import com.cydelix.client.bean.CbTangUser;
import java.util.List;

/** A group of the participant list (convention mode): its name and its participants. */
public class ConventionBean {
    private String groupType;
    private List<CbTangUser> userList;

    public ConventionBean(String groupType, List<CbTangUser> userList) {
        this.groupType = groupType;
        this.userList = userList;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<CbTangUser> getUserList() {
        return userList;
    }
}
