package com.rennorex.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <h1>Json工具类</h1>
 */
public class JsonUtils {

    /**
     * <h2>object -> json</h2>
     * <p>
     * 所有的string
     */
    public static String toJson(Object data) {
        // Null input gives "{}" rather than "null".
        String json = "{}";
        if (data != null) {
            Gson GSON = new Gson();
            json = GSON.toJson(data);
        }
        return json;
    }

    /**
     * 获取json object的某个字段数据
     *
     * @param jsonObject jsonObject
     * @param key        key
     * @return json object
     */
    public static String jsonToString(JsonObject jsonObject, String key) {
        if (null == jsonObject) return "";

        // Only a missing key gives "". A JSON null is a JsonNull element, not Java null, and
        // getAsString throws on it and on object values.
        JsonElement je = jsonObject.get(key);
        return je == null ? "" : je.getAsString();
    }

    /**
     * 获取json object的某个字段数据
     *
     * @param jsonElement jsonElement
     * @param key         key
     * @return json object
     */
    public static String jsonToString(JsonElement jsonElement, String key) {
        if (null == jsonElement) return "";
        // Throws IllegalStateException when the element is not a JSON object.
        return jsonToString(jsonElement.getAsJsonObject(), key);
    }

    /**
     * Json 字符串 -> 数据
     *
     * @param obj json数据
     * @param key 键
     * @return json 字符串
     */
    public static String jsonToString(String obj, String key) {
        // Null or empty text reads as an empty object and gives "". Text that fails to parse, or
        // is not an object, makes jsonToJsonObject return null and gives "" too. Object and array
        // values come back as JSON text: {"a":{"b":1}} with key a gives {"b":1}.
        JsonObject jsonObject = jsonToJsonObject(obj);
        if (jsonObject == null) return "";
        JsonElement je = jsonObject.get(key);
        if (je == null) return "";
        else if (je.isJsonObject()) return je.getAsJsonObject().toString();
        else if (je.isJsonArray()) return je.getAsJsonArray().toString();
        else return je.getAsString();
    }

    /**
     * 获取json字符串中某个字段的boolean值
     */
    public static boolean jsonToBoolean(String obj, String key) {
        if (obj == null) return false;
        JsonObject jsonObject = jsonToJsonObject(obj);
        if (jsonObject == null) return false;
        JsonElement je = jsonObject.get(key);
        if (je == null) return false;
        return je.getAsBoolean();
    }

    public static int jsonToInt(String obj, String key) {
        // -1 marks null text, text that is not an object, or a missing key, so it cannot be told apart from a stored -1.
        if (obj == null) return -1;
        JsonObject jsonObject = jsonToJsonObject(obj);
        if (jsonObject == null) return -1;
        JsonElement je = jsonObject.get(key);
        if (je == null) return -1;
        return je.getAsInt();
    }

    /**
     * String to JsonObject
     *
     * @param json json字符串
     * @return JsonObject
     */
    public static JsonObject jsonToJsonObject(String json) {
        JsonObject jsonObject ;
        // Null or empty text gives a new empty object. Malformed text, or a non-object such as an
        // array, gives null.
        if (TextUtils.isEmpty(json)) {
            jsonObject = new JsonObject();
        } else {
            try {
                jsonObject = new JsonParser().parse(json).getAsJsonObject();
            } catch (Exception e) {
                return null;
            }
        }
        return jsonObject;
    }

    /**
     * 获取json object中某个字段的JsonArray
     *
     * @param jsonObject obj
     * @param key        键
     * @return JsonArray
     */
    public static JsonArray jsonToJsonArray(JsonObject jsonObject, String key) {
        if (null == jsonObject)
            return new JsonArray();

        JsonElement je = jsonObject.get(key);
        // A missing key gives a new empty array that is not attached to jsonObject. A non-array
        // value makes getAsJsonArray throw.
        if (je == null) return new JsonArray();

        return je.getAsJsonArray();
    }

    /**
     * 获取json object中某个字段的int值
     */
    public static int jsonToInt(JsonObject jsonObject, String key) {
        if (null == jsonObject) return -1;

        JsonElement je = jsonObject.get(key);
        if (je == null) return -1;

        return je.getAsInt();
    }

    /**
     * Json 字符串 -> 转换为map
     *
     * @param jsonObject jsonObject
     * @param putpara    key
     * @return map
     */
    public static HashMap<String, String> jsonToMap(JsonObject jsonObject, String putpara) {

        // jsonObject must not be null. A missing key makes fromJson return null.
        Gson gson = new Gson();
        JsonElement je = jsonObject.get(putpara);
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return gson.fromJson(je, type);
    }

    /**
     * <h2>String -> Map</h2>
     *
     * @param json json
     * @return Map
     */
    @NonNull
    public static LinkedHashMap<String, String> getMap(String json) {
        // LinkedHashMap keeps the key order of the JSON text. Only syntax errors fall back to the
        // empty map; text that parses to something other than an object throws.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();

            Gson gson = new Gson();
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            LinkedHashMap<String, String> m = gson.fromJson(jsonObject, type);
            map.putAll(m);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Gson指定的是否是T的类型的list
     *
     * @param json  json字符串
     * @param clazz 泛型类
     * @return 泛型list
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> al = null;
        try {
            // Elements are read as JsonObjects first, so each must be an object. The list is never
            // null. If one element fails to convert, the elements converted before it are kept.
            al = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            List<JsonObject> jsonObjects = gson.fromJson(json, type);

            if (ValidUtils.isValid(jsonObjects)) {
                for (JsonObject jsonObject : jsonObjects) {
                    al.add(gson.fromJson(jsonObject, clazz));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return al;
    }

    /**
     * json字符串转化为对象
     *
     * @param json  json字符串
     * @param clazz 泛型类
     * @param <T>   泛型
     * @return 泛型类
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        // Malformed text throws JsonSyntaxException; null text returns null.
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static boolean isJsonArray(String json) {
        JsonElement jsonElement = getJsonElement(json);
        if (jsonElement == null) return false;
        return jsonElement.isJsonArray();
    }

    public static boolean isJsonObject(String json) {
        JsonElement jsonElement = getJsonElement(json);
        if (jsonElement == null) return false;
        return jsonElement.isJsonObject();
    }

    @Nullable
    private static JsonElement getJsonElement(String json) {
        JsonElement jsonElement;
        // Any parse failure gives null, so isJsonArray and isJsonObject return false for it. A
        // bare number or string parses as a primitive and is neither.
        if (!ValidUtils.isValid(json)) return null;
        try {
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            return null;
        }
        return jsonElement;
    }

}
