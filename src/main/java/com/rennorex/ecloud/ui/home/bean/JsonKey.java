/*
 * Constant names for the keys of JSON fields, kept as fields of an interface so they are
 * implicitly public, static and final and any class can read them without an instance.
 */
package com.rennorex.ecloud.ui.home.bean;

public interface JsonKey {
    String LIST = "list";
    String TOTAL = "total";
    String APP_ID = "appid";
    String AUTH_TYPE = "appauthtype";
    String NAME = "appname";
    String URL = "apphomepage";
    String PAGE_1 = "apppage1";
    String PAGE_2 = "apppage2";
    String COMP_ID = "compid";
    String UPDATE_TYPE = "updatetype";
    String LOGO_URL = "logopath";
    String SORT = "sort";
    String SYSTEM_CODE = "syscode";
    String USER_ID = "userid";
    String UPDATE_TIME = "updatetime";
    String GROUP_ID = "groupId";
    String GROUP_NAME = "groupName";
    String IS_FIXED = "isFixed";
    String MORE_URL = "moreUrl";
    String NEWS_LIST = "newsList";
    String IS_NATIVE_APP = "isNativeApp";
    String IS_NEW_SSO = "isNewSso";
    String SHOW_TYPE = "showType";
    String UNREAD_COUNT = "unreadCount";
    /**
     * Differs from GROUP_ID only in letter case; JSON object keys compare case-sensitively, so the
     * two constants address different fields.
     */
    String GROUP_ID_ = "groupid";
}
