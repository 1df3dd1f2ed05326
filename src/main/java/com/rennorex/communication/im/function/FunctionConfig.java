/*
 * Turns a message string into a typed function model, then into a short text label for display.
 * fromJson checks that the string looks like a JSON object and strips markup. It reads the "type"
 * field and hands the whole string to the matching parser; an unmatched or missing type goes to
 * the push-message parser. toContent calls fromJson and swaps the content for a per-type label
 * when one is found, while the three-argument form first maps media content types to fixed tags
 * such as [图片]. Parse errors are caught, so callers get null or the original text instead of an
 * exception.
 */
package com.rennorex.communication.im.function;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.rennorex.communication.R;
import com.rennorex.communication.im.function.Notice.NoticeConfig;
import com.rennorex.communication.im.function.Notice.NoticeOtherModel;
import com.rennorex.communication.im.function.callcard.CallCardConfig;
import com.rennorex.communication.im.function.customerappraise.it.ITEvaluateConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateResultConfig;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.im.function.sharecard.ShareCardConfig;
import com.rennorex.communication.im.function.sharecard.ShareCardModel;
import com.rennorex.communication.utils.Utils;
import com.rennorex.communication.utils.ValidUtils;

public class FunctionConfig {

    /**
     * 消息的json配置
     */
    public interface Json {
        String TYPE = "type";
    }

    public static FunctionModel fromJson(String str) {
        if (TextUtils.isEmpty(str)){
            return  null;
        }
        // Only strings wrapped in braces are tried, so a JSON array, or an object with leading or
        // trailing whitespace, returns null here.
        if (!str.startsWith("{") || !str.endsWith("}")){
            return null;
        }
        // Markup left in the text is cleaned before parsing: "&nbsp;" becomes a space and "<br>"
        // is dropped, so neither reaches the parsed field values.
        str = str.replaceAll("&nbsp;", " ");
        str = str.replaceAll("<br>", "");
        FunctionModel model = null;
        try {
            JsonParser parser = new JsonParser();
            String type = "";
            // The text is parsed twice, once to test the type field and once to read it. When
            // ValidUtils.isValid rejects the field, type stays empty, and the message falls
            // through to PushMsgConfig.
            if (ValidUtils.isValid(parser.parse(str).getAsJsonObject().get(Json.TYPE))) {
                type = parser.parse(str).getAsJsonObject().get(Json.TYPE).getAsString();
            }
            if ("location".equals(type)) {
                model = LocationConfig.fromJson(str);
            }else if(NoticeConfig.Json.APP_NOTICE.equals(type)){
                model = NoticeConfig.fromJson(str);
            }else if(CallCardConfig.Json.CALL_CARD.equals(type)){
                model = CallCardConfig.fromJson(str);
            }else if("wxlinkmsg".equals(type)){
                model = ShareCardConfig.fromJson(str);
            }else if("customer_appraise".equals(type)){
                model = ITEvaluateConfig.fromJson(str);
            }else if("customer_appraise_result".equals(type)){
                model = ITEvaluateResultConfig.fromJson(str);
            }else {
                // Every other type, including an empty one, is parsed as a push message.
                model = PushMsgConfig.fromJson(str);
            }
        }catch(Exception e){
            // Malformed JSON or a root that is not an object ends up here, and a null model is
            // returned.
            e.printStackTrace();
        }
        return model;
    }

    public static String toContent(String content, boolean customerMsg){
        FunctionModel model = FunctionConfig.fromJson(content);
        if (model != null){
            // 取不到标签时保留原内容
            String label = content;
            // Cases that only break leave the label as the original content. The other cases cast
            // the model to the class their parser produces.
            switch(model.getFunctionType()){
                case FunctionModel.CALL_CARD:
                    break;
                case FunctionModel.LOCATION:
                    label = Utils.getString(R.string.location_label);
                    break;
                case FunctionModel.NOTICE:
                    label  = ((NoticeOtherModel)model).getTitle();
                    break;
                case FunctionModel.PUSH_MSG:
                    label = ((PushMsgModel)model).getContent();
                    break;
                case FunctionModel.NEWS:break;
                case FunctionModel.SHARE_CARD:
                    label = ((ShareCardModel)model).getTitle();
                    break;
                case FunctionModel.RED_PACKET:break;
                case FunctionModel.IT_EVALUATE:
                    label = ((ITEvaluateModel)model).getShow().getTitle();
                    break;
                case FunctionModel.IT_EVALUATE_RESULT:
                    break;
                default:
                    break;
            }
            // A null or empty label, for example a notice with no title, keeps the original
            // content instead of blanking it.
            if (!TextUtils.isEmpty(label)){
                content = label;
            }
        }
        return content;
    }

    public static String toContent(String content) {
        return toContent(content, true);
    }

    public static String toContent(int contentType, String content, String fileName) {
        // 1: 图片, 3: 小视频, 2: 语音, 4: 文件
        if (contentType == 1) {
            return "[图片]";
        } else if(contentType == 3){
            return "[小视频]";
        }else if(contentType == 2){
            return "[语音]";
        }else if(contentType == 4){
            return "[文件]" + fileName;
        } else {
            return toContent(content);
        }
    }
}
