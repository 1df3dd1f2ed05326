/*
 * Holds a set of search scope codes taken from SearchScopeType values and answers whether a given
 * kind of search is included. The constructor copies each type's code into an int array in
 * argument order. Each isSearch check is a linear ArrayUtils.contains over that array, so
 * duplicates do no harm. The class is Serializable, so a scope can be passed along with the
 * objects that hold it.
 */
package com.sellelor.calendarsdk.activity.search;

import java.io.Serializable;

import org.apache.commons.lang.ArrayUtils;

public class SearchScope implements Serializable {
	
	private static final long serialVersionUID = -4503029082101831736L;
	/**
	 * Integer codes that SearchScopeType constants are built from; they must stay distinct,
	 * because SearchScopeType.equals and fromScope compare only these numbers.
	 */
	public static final int SEARCH_ORGANIZATION = 1;
	public static final int SEARCH_DISCUSSION = 2;
	public static final int SEARCH_MESSAGE = 3;
	public static final int SEARCH_CONFERENCE = 4;
	public static final int SEARCH_ORG = 5;
	public static final int SEARCH_CLOUDGROUP = 23;
	public static final int SEARCH_CALLRECORD = -1;
	public static final int SEARCH_PHONEBOOK = 8;
	public static final int SEARCH_SPECIAL_MESSAGE =31;
	public static final int SEARCH_COUNTRYCODE =9;
	public static final int SEARCH_CLOUD_USER = 14;
	public static final int SEARCH_TASK_USER = 15;
	public static final int SEARCH_MULTICHAT = 22;
	
	private int[] values;	
	
	/**
	 * With no arguments the array is empty and every check returns false; a null element throws
	 * when getScope is called on it.
	 */
	public SearchScope(SearchScopeType... types) {
		int count = types.length;
		values = new int[count];
		for(int i = 0; i < count; i ++) {
			values[i] = types[i].getScope();
		}
	}
	
    public boolean isSearchMessage() {
        return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_MESSAGE.getScope());
    }
    
    public boolean isSearchDiscussion() {
    	return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_DISCUSSION.getScope());
    }
    
    public boolean isSearchOrg() {
        return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_ORG.getScope());
    }
    
    public boolean isSearchOrganization() {
    	return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_ORGANIZATION.getScope());
    }
    
    public boolean isSearchConference() {
        return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_CONFERENCE.getScope());
    }
    
    public boolean isSearchMultiChat() { return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_MULTICHAT.getScope()); }
    
    public boolean isSearchCloudGroup(){
    	return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_CLOUDGROUP.getScope());
    }
    
    public boolean isSearchCallRecord(){
    	return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_CALLRECORD.getScope());
    }
    
    public boolean isP2PSearchMessage(){ return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_SPECIFIED_MESSAGE.getScope()); }
    
    public boolean isSearchPhoneBook(){ return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_PHONEBOOK.getScope()); }
    
    public boolean isSearchCountryCode() { return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_COUNTRYCODE.getScope()); }

    public boolean isSearchCloudUser() { return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_CLOUD_USER.getScope()); }

    public boolean isSearchTaskUser() { return ArrayUtils.contains(values, SearchScopeType.SEARCH_SCOPE_TASK_USER.getScope()); }
    
    /**
     * True only for exactly one code, for example new SearchScope(SEARCH_SCOPE_ORGANIZATION); two
     * codes, even equal ones, give false.
     */
    public boolean isSearchSingleItem(){ return values.length == 1 ? true : false; }
    
    /**
     * Returns the internal array itself, so changes a caller makes to it alter the results of this
     * object's checks.
     */
    public int[] getScopeIntArray() {
    	return values;
    }
}
