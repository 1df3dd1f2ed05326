/*
 * Parses a chat cloud-file JSON string into a ChatCloudFileModel, reading each field by the key
 * constants the model defines. A string not containing "filesize" first gets a leading {"files
 * prefix, so a fragment such as ize":5,...} becomes {"filesize":5,...}. A JSONException is only
 * printed: fields read before the failing key stay set, the rest keep their defaults, and the
 * model is still returned.
 */
package com.rennorex.communication.utils;

import android.support.annotation.NonNull;

import com.rennorex.communication.model.ChatCloudFileModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChatCloudFile2Json {

	public static ChatCloudFileModel getCloudFileModel(@NonNull String json) {
		ChatCloudFileModel cloudFileModel = new ChatCloudFileModel();

		try {
			if (!json.contains("filesize")) {
				json = "{\"files" + json;
			}
			JSONObject jb = NBSJSONObjectInstrumentation.init(json);
			cloudFileModel.setFiletype(jb.getInt(ChatCloudFileModel.FILETYPE));
			cloudFileModel.setFilehash(jb.getString(ChatCloudFileModel.FILEHASH));
			cloudFileModel.setFilename(jb.getString(ChatCloudFileModel.FILENAME));
			cloudFileModel.setFilesize(jb.getInt(ChatCloudFileModel.FILESIZE));
			cloudFileModel.setIs_save_to_cloud(jb.getInt(ChatCloudFileModel.ISSAVETOCLOUD));
			cloudFileModel.setToken(jb.getString(ChatCloudFileModel.TOKEN));
			cloudFileModel.setFullpath(jb.getString(ChatCloudFileModel.FULLPATH));
			cloudFileModel.setMount_id(jb.getInt(ChatCloudFileModel.MOUNTID));
			cloudFileModel.setFilelink(jb.getString(ChatCloudFileModel.FILELINK));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cloudFileModel;
	}
}
