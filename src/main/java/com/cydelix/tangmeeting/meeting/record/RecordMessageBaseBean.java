/*
 * Builds the JSON text of every record message: the subclass sets the type in its constructor and
 * supplies the content through customMessage, and toMesssage joins them into one object.
 */
package com.cydelix.tangmeeting.meeting.record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recording layout message: {"type": ..., "content": ...}, where the content is what the
 * subclass adds (none when null).
 */
public abstract class RecordMessageBaseBean implements IRecordMessageBean {
    /**
     * Set by each subclass constructor. If it were null, JSONObject.put would remove the key and
     * the message would have no type.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /** The message's own content, or null. */
    public abstract String customMessage();

    @Override
    public String toMesssage() {
        // For example, ShowVideoMessageBean gives {"type":"show_max_video"}, and a speaker change
        // to user 42 gives {"type":"speaker_changed","content":"42"}.
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            String content = customMessage();
            if (content != null) {
                message.put("content", content);
            }
        } catch (JSONException e) {
            // put throws only for bad numbers, which Strings are not, so the checked exception is
            // rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        return message.toString();
    }
}
