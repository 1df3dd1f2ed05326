/*
 * Maps a received push message's id to push_message; only the generated row id can be read back
 * through this class.
 */
package com.cydelix.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A received push message, by its message id. */
@DatabaseTable(tableName = "push_message")
public class BeanPushMessage {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "MsgID")
    private String msgId;

    public int getId() {
        return id;
    }
}
