/*
 * Extra profile data attached to a contact, with helpers that search its tag list by tag code.
 */
package com.sellelor.calendarsdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ContacterDetail implements Serializable {

    private static final long serialVersionUID = -5628055323552403524L;
    public String superiorName;
    public String workPhone;
    public int fellowNum;
    public int sex;
    public long birthday;
    public String namePinyinFull;
    public String superiorAvatarUrl;
    public int superiorID;
    public String mobile;
    public String email;
    public long employedDate;
    public int todoTaskStatus;
    public boolean isLDAP;
    public int pbxStatus;
    public String pbxNumber;
    public int role;
    /**
     * Transient, so Java serialization drops it and a deserialized instance has null here; both
     * lookups then return null.
     */
    public transient List<CustomTag> user_tags;

    public boolean canUsePBX(){
        return pbxStatus != 0;
    }

    /**
     * Returns the value of the first non-null tag whose code is "tag_u_pbx_extension", or null
     * when the list is null, empty or has no match.
     */
    public String getPBXExtNumber(){
        if(user_tags != null && user_tags.size() > 0){
            for(CustomTag tag : user_tags){
                if(tag != null && "tag_u_pbx_extension".equals(tag.tag_code)){
                    return tag.tagValue;
                }
            }
        }
        return null;
    }

    /**
     * A null or empty code returns null at once; otherwise the first matching tag wins, so
     * duplicate codes hide later entries.
     */
    public CustomTag getCustomTag(String tag_code){
        if(TextUtils.isEmpty(tag_code)){
            return null;
        }
        if(user_tags != null && user_tags.size() > 0){
            for(CustomTag tag : user_tags){
                if(tag != null && tag_code.equals(tag.tag_code)){
                    return tag;
                }
            }
        }
        return null;
    }

}
