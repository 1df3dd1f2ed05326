/*
 * Enumerates the search result kinds, pairing each with an int scope code and a string data key.
 * SearchScope stores the codes, and fromScope turns a code back into its constant. Constants
 * compare by code through the overloaded equals.
 */
package com.sellelor.calendarsdk.activity.search;

/**
 * Description 搜索类型枚举.
 */
public enum SearchScopeType {

    SEARCH_SCOPE_MESSAGE(SearchScope.SEARCH_MESSAGE, "return_msg"),
    SEARCH_SCOPE_ORGANIZATION(SearchScope.SEARCH_ORGANIZATION, "return_contact"),
    SEARCH_SCOPE_DISCUSSION(SearchScope.SEARCH_DISCUSSION, "return_group"),
    SEARCH_SCOPE_MULTICHAT(SearchScope.SEARCH_MULTICHAT, "return_multichat"),
    SEARCH_SCOPE_ORG(SearchScope.SEARCH_ORG, "return_org"),
    SEARCH_SCOPE_CONFERENCE(SearchScope.SEARCH_CONFERENCE, "return_conf"),
    SEARCH_SCOPE_CLOUDGROUP(SearchScope.SEARCH_CLOUDGROUP, "return_cloud_group"),
    SEARCH_SCOPE_CALLRECORD(SearchScope.SEARCH_CALLRECORD, "return_call_record"),
    SEARCH_SCOPE_PHONEBOOK(SearchScope.SEARCH_PHONEBOOK, "return_phonebook"),
    SEARCH_SCOPE_SPECIFIED_MESSAGE(SearchScope.SEARCH_SPECIAL_MESSAGE, "return_p2p_group_msg"),
    SEARCH_SCOPE_COUNTRYCODE(SearchScope.SEARCH_COUNTRYCODE, "return_countrycode"),
    SEARCH_SCOPE_CLOUD_USER(SearchScope.SEARCH_CLOUD_USER, "return_cloud_user"),
    SEARCH_SCOPE_TASK_USER(SearchScope.SEARCH_TASK_USER, "return_task_user"),
    // 搜索结果存储高级位置标注tag
    SEARCH_SCOPE_HIGH_LEVEL_TAG_POSITION(-2, "msg_search_result_high_level_tag_position"),
    // 搜索结果存储高级地域标注tag
    SEARCH_SCOPE_HIGH_LEVEL_TAG_REGION(-3, "msg_search_result_high_level_tag_region");

    /**
     * Numeric code from SearchScope or, for the two tag entries, a negative literal that matches
     * none of the SearchScope constants.
     */
    private int scope;
    /**
     * String key paired with each constant, returned by getDataKey.
     */
    private String dataKey;

    private SearchScopeType(int scope, String dataKey) {
        this.scope = scope;
        this.dataKey = dataKey;
    }

    public int getScope() {
        return scope;
    }

    public String getDataKey() {
        return dataKey;
    }

    /**
     * Checks the codes in declaration order and returns the first match. Only 11 of the 15
     * constants can come back: cloud user (14), task user (15) and both tag codes (-2, -3) fall
     * through to null, as does any unknown code, so callers must handle null.
     */
    public static SearchScopeType fromScope(int scope) {
        if (scope == SEARCH_SCOPE_MESSAGE.getScope()) {
            return SEARCH_SCOPE_MESSAGE;
        } else if (scope == SEARCH_SCOPE_ORGANIZATION.getScope()) {
            return SEARCH_SCOPE_ORGANIZATION;
        } else if (scope == SEARCH_SCOPE_DISCUSSION.getScope()) {
            return SEARCH_SCOPE_DISCUSSION;
        } else if (scope == SEARCH_SCOPE_MULTICHAT.getScope()) {
            return SEARCH_SCOPE_MULTICHAT;
        } else if (scope == SEARCH_SCOPE_ORG.getScope()) {
            return SEARCH_SCOPE_ORG;
        } else if (scope == SEARCH_SCOPE_CONFERENCE.getScope()) {
            return SEARCH_SCOPE_CONFERENCE;
        } else if (scope == SEARCH_SCOPE_CLOUDGROUP.getScope()) {
            return SEARCH_SCOPE_CLOUDGROUP;
        } else if (scope == SEARCH_SCOPE_CALLRECORD.getScope()) {
            return SEARCH_SCOPE_CALLRECORD;
        } else if (scope == SEARCH_SCOPE_PHONEBOOK.getScope()) {
            return SEARCH_SCOPE_PHONEBOOK;
        } else if (scope == SEARCH_SCOPE_SPECIFIED_MESSAGE.getScope()) {
            return SEARCH_SCOPE_SPECIFIED_MESSAGE;
        } else if (scope == SEARCH_SCOPE_COUNTRYCODE.getScope()) {
            return SEARCH_SCOPE_COUNTRYCODE;
        }
        return null;
    }

    /**
     * This overloads rather than overrides Object.equals, so it applies only when the argument's
     * static type is SearchScopeType; collections and equals(Object) still compare by identity.
     * Since every code is distinct, both forms give the same answer for constants.
     */
    public boolean equals(SearchScopeType type) {
        if (type == null) {
            return false;
        }
        return this.getScope() == type.getScope();
    }

}
