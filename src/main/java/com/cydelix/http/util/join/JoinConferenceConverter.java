/*
 * Turns a response body into a BaseResponse. A normal body is deserialized whole into the type
 * Retrofit asked for. A body whose status is 52229 becomes a BaseResponse whose result is read as
 * ForceVersion.
 */
package com.cydelix.http.util.join;

import com.cydelix.http.biz.resp.BaseResponse;
import com.cydelix.http.biz.resp.ForceVersion;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

public class JoinConferenceConverter implements Converter<ResponseBody, BaseResponse> {
    private final Gson gson;
    private final Type type;


    public JoinConferenceConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public BaseResponse convert(ResponseBody value) throws IOException {
        // The body is read once into a string, because a ResponseBody can be consumed only once
        // and the text is parsed twice; a body that is not a JSON object throws here, outside the
        // try.
        String res = value.string();
        JsonObject object = new JsonParser().parse(res).getAsJsonObject();
        JsonPrimitive primitive = object.getAsJsonPrimitive("status");
        // A missing status counts as 0 and a missing content_type as an empty string.
        int status = 0;
        if(primitive != null) {
            status = primitive.getAsInt();
        }
        JsonElement contentTypeE = object.get("content_type");
        String contentType = "";
        if(contentTypeE != null) {
            contentType = contentTypeE.getAsString();
        }
        BaseResponse ret = null;
        try {
            ret = new BaseResponse();
            ret.setStatus(status);
            ret.setContent_type(contentType);

            if(status != 52229) {
                //正常情况
                return gson.fromJson(res, type);
            } else {
                JsonObject result = object.getAsJsonObject("result");
                ret.setResult(gson.fromJson(result, ForceVersion.class));
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
