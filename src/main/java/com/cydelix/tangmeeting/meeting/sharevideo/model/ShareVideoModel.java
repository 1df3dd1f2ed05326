/*
 * Plain holder of one shared medium, filled by Gson from the sharer's JSON list.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** A medium shared in the meeting: its name, where it plays from and its address. */
public class ShareVideoModel {
    private String name;
    private String sourceType;
    private String url;

    /** The media of the JSON list the sharer sends. */
    public static List<ShareVideoModel> getShareModelList(String json) {
        // Gson fills the private fields by reflection, using JSON keys that match the field names.
        // Missing keys leave fields null, and a null input returns null instead of a list.
        return new Gson().fromJson(json, new TypeToken<List<ShareVideoModel>>() {
        }.getType());
    }

    public String getName() {
        return name;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUrl() {
        return url;
    }
}
