/*
 * One user-defined tag: equality and hashing follow tagId alone, while sorting follows tag_order.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.thrift.InputType;

import java.io.Serializable;

public class CustomTag implements Serializable, Comparable<CustomTag>{

    public String tag_code;
    public int tagId;
    public String tagName;
    public int tagType;
    public int userId;
    public String tagValue;
    public int state;
    public int value_length;
    public int is_edit;
    public int tagFlag;
    public int tagScope;
    public int tag_order;
    public InputType inputType;
    public boolean dialout_able;

    public int hashCode() {
        final int prime = 31;
        return prime + tagId;
    }

    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // CustomTag with the same tagId.
        if (getClass() != obj.getClass()) { return false; }
        CustomTag other = (CustomTag) obj;
        return this.tagId == other.tagId;
    }

    public boolean isEditAble(){
        return is_edit == 1;
    }
    /**
     * Returns true for every tagScope except 1.
     */
    public boolean notNull(){
        return tagScope != 1;
    }

    /**
     * Ascending by tag_order. Equal orders return 0 whatever their tagId, and a null argument
     * throws NullPointerException when its field is read.
     */
    @Override
    public int compareTo(CustomTag another) {
        if(tag_order > another.tag_order){
            return 1;
        } else if(tag_order < another.tag_order){
            return -1;
        }
        return 0;
    }

}
