/*
 * A tag category with its list of allowed values; the three constants are the category codes for
 * department, region and position.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;
import java.util.List;

public class HighLevelTag implements Serializable{
    public static final String TAG_DEPARTMENT = "tag_u_g_department";
    public static final String TAG_REGION = "tag_u_g_region";
    public static final String TAG_POSITION = "tag_u_g_position";

    public int id;
    public String code_name;
    public String name;
    public List<HighLevelTag.Value> valueList;

    /**
     * Inner rather than static, so a Value can only be created through an enclosing HighLevelTag
     * instance; parent is a plain field and not that enclosing instance.
     */
    public class Value implements Serializable{
        public int id;
        public String value;
        public HighLevelTag parent;

        @Override
        public int hashCode() {
            final int prime = 31;
            return prime + id;
        }
        @Override
        public boolean equals(Object obj) {
            // Compares by id only and uses instanceof, so values with equal ids from different
            // tags are equal.
            if (obj instanceof HighLevelTag.Value) {
                return this.id == ((HighLevelTag.Value) obj).id;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        return prime + id;
    }
    @Override
    public boolean equals(Object obj) {
        // Any HighLevelTag with the same id is equal, whatever its name or values.
        if (obj instanceof HighLevelTag) {
            return this.id == ((HighLevelTag) obj).id;
        }
        return false;
    }

}
