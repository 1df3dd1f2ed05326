/*
 * Maps a notice message's JSON straight onto NoticeOtherModel with Gson and declares the field
 * keys it uses. FunctionConfig routes a message here when its type equals APP_NOTICE.
 */
package com.rennorex.communication.im.function.Notice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;

public class NoticeConfig {

    public interface Json extends FunctionConfig.Json{

        String APP_NOTICE = "biguiyuanApp";

        String THUMBNAILURL = "thumbnailUrl";
        String APPURL = "appurl";
        String CREATEDATE = "createDate";
        String CONTENT = "content";
        String TITLE = "title";
    }

    public static NoticeOtherModel fromJson(String msgJson) {

        NoticeOtherModel noticeOtherModel = null;
        // Uses the same brace check as FunctionConfig. Gson failures are printed and null is
        // returned.
        if (!TextUtils.isEmpty(msgJson) && msgJson.startsWith("{") && msgJson.endsWith("}")){
            try{
                Gson gson = new Gson();
                noticeOtherModel = gson.fromJson(msgJson, NoticeOtherModel.class);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return noticeOtherModel;
    }
}
