/*
 * Maps one search entry to search_history. Each entry has a generated id and an int type that
 * keeps the searches of different screens apart.
 */
package com.cydelix.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A search the user made, by screen type, with when it was last made. */
@DatabaseTable(tableName = "search_history")
public class BeanSearchHistory {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "search_data")
    private String searchData;
    /**
     * last_time is stored as text, so any ordering by it compares strings; a fixed-width pattern
     * keeps string order equal to time order.
     */
    @DatabaseField(columnName = "last_time")
    private String lastTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
