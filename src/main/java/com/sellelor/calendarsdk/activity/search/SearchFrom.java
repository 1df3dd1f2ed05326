/*
 * Base for one search source. A subclass fixes a numeric from id and a SearchScope, says whether
 * it searches locally or on the server, and handles a click on a result. Server replies are
 * ReturnMessages whose body is a map of result groups. handleResult flattens that map into one
 * list, keeping only the groups the scope enables. Keyword, cancel flag and show-person flag are
 * plain mutable state for callers. Defaults give no multi-adapter support, a multi-adapter max
 * count of 3 and a page size of 12.
 */
package com.sellelor.calendarsdk.activity.search;

import android.app.Activity;
import android.widget.ListView;

import com.sellelor.calendarsdk.entity.ReturnMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class SearchFrom implements Serializable
{

    /**
     * Returned by getMultiAdapterMaxCount for every scope type unless a subclass overrides it.
     */
    static final int DEFAULT_MULTIADAPTER_MAX_COUNT = 3;

    protected boolean canShowHeaderView = false;

    /**
     * The source id; equals compares only this value.
     */
    protected int from;

    private boolean showPerson;

    protected SearchScope scope;

    private boolean isCancled;

    protected String keyWord;

    protected SearchFrom(int from, SearchScope scope)
    {
        this.from = from;
        this.scope = scope;
    }

    public int getFrom()
    {
        return this.from;
    }

    public SearchScope getScope()
    {
        return this.scope;
    }

    public void setKeyWord(String keyWord)
    {
        this.keyWord = keyWord;
    }

    public String getKeyWord()
    {
        return this.keyWord;
    }

    public boolean isShowPerson()
    {
        return showPerson;
    }

    public void setShowPerson(boolean showPerson)
    {
        this.showPerson = showPerson;
    }

    public boolean isCancled()
    {
        return isCancled;
    }

    public void setCancled(boolean isCancled)
    {
        this.isCancled = isCancled;
    }

    /**
     * Two sources count as equal when their from ids match, whatever their scope or keyword; a
     * null argument gives false.
     */
    public boolean equals(SearchFrom to)
    {
        if (to == null)
        {
            return false;
        }

        return (getFrom() == to.getFrom()) ? true : false;
    }

    public abstract boolean canSearchServer();

    public boolean isSupportMultiAdapter()
    {
        return false;
    }

    public int getMultiAdapterMaxCount(SearchScopeType scopeType)
    {
        return DEFAULT_MULTIADAPTER_MAX_COUNT;
    }

    public int getPageSize()
    {
        return 12;
    }

    public abstract boolean canSearchLocal();

    public abstract ReturnMessage searchLocal(String key);

    public abstract ReturnMessage searchServer(String key, int offset, int pageSize);

    protected ReturnMessage handleResult(ReturnMessage msg)
    {
        // The body must be a map from group key to collection; any other non-null body type throws
        // ClassCastException here.
        @SuppressWarnings("unchecked")
        Map<String, Collection<Object>> bodyMap = (Map<String, Collection<Object>>) msg.body;
        List<Object> list = new ArrayList<Object>();

        // A null body returns the message untouched, so its body stays null rather than becoming
        // an empty list.
        if (bodyMap == null)
        {
            return msg;
        }

        // Groups are appended in a fixed order: messages, contacts, groups, multichats,
        // conferences, cloud groups, call records, phonebook, country codes, orgs, cloud users,
        // then task users. A group is added only when the scope enables it and its key is present.
        // For example, with organization and conference enabled and both keys present, all
        // contacts come before all conferences.
        if (scope.isSearchMessage() && bodyMap.containsKey("return_msg"))
        {
            list.addAll(bodyMap.get("return_msg"));
        }

        if (scope.isSearchOrganization() && bodyMap.containsKey("return_contact"))
        {
            list.addAll(bodyMap.get("return_contact"));
        }

        if (scope.isSearchDiscussion() && bodyMap.containsKey("return_group"))
        {
            list.addAll(bodyMap.get("return_group"));
        }

        if (scope.isSearchMultiChat() && bodyMap.containsKey("return_multichat"))
        {
            list.addAll(bodyMap.get("return_multichat"));
        }

        if (scope.isSearchConference() && bodyMap.containsKey("return_conf"))
        {
            list.addAll(bodyMap.get("return_conf"));
        }

        if (scope.isSearchCloudGroup() && bodyMap.containsKey("return_cloud_group"))
        {
            list.addAll(bodyMap.get("return_cloud_group"));
        }

        if (scope.isSearchCallRecord() && bodyMap.containsKey("return_call_record"))
        {
            list.addAll(bodyMap.get("return_call_record"));
        }

        if (scope.isSearchPhoneBook() && bodyMap.containsKey("return_phonebook"))
        {
            list.addAll(bodyMap.get("return_phonebook"));
        }

        if (scope.isSearchCountryCode() && bodyMap.containsKey("return_countrycode"))
        {
            list.addAll(bodyMap.get("return_countrycode"));
        }

        if (scope.isSearchOrg() && bodyMap.containsKey("return_org"))
        {
            list.addAll(bodyMap.get("return_org"));
        }

        if (scope.isSearchCloudUser() && bodyMap.containsKey("return_cloud_user"))
        {
            list.addAll(bodyMap.get("return_cloud_user"));
        }

        if (scope.isSearchTaskUser() && bodyMap.containsKey("return_task_user"))
        {
            list.addAll(bodyMap.get("return_task_user"));
        }

        // The flat list replaces the map as the body, and the map is then emptied; the list
        // already holds its own references to the items.
        msg.body = list;
        bodyMap.clear();

        return msg;
    }

    /**
     * The base version only stores the new keyword; subclasses can override it to react, for
     * example through the ListView.
     */
    public void onKeywordChange(ListView listView, String aKeyWord)
    {
        this.keyWord = aKeyWord;
    }

    public boolean canShowHeaderView()
    {
        return canShowHeaderView;
    }

    public void onHeaderBarCreate(ListView listView)
    {

    }

    public abstract void onItemClick(Activity activity, Object obj);

}
