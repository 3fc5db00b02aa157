/*
 * Converts between JSON text and Java objects with Gson and org.json, through static helpers that
 * each build their own parser. Most helpers swallow parse errors and return null, so callers must
 * treat null as "could not parse"; parseList is the exception and lets Gson's exceptions reach the
 * caller.
 */
package com.tellenix.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * A malformed document is caught and yields null, so null means either a JSON null or a failed
     * parse.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T bean = null;
        try {
            bean = gson.fromJson(json, clazz);

        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 校验获取到的String是否包含某个字段
     */
    public static String getJsonString(String jsonData, String key) {
        String result = null;
        if (!TextUtils.isEmpty(jsonData)){
            // This is a plain substring test on the whole text, so a key that only appears inside
            // some value still passes on to real parsing; a truly absent key gives "", while null
            // or empty input gives null.
            if (!jsonData.contains(key)) return "";
            try {
                JSONObject object = new JSONObject(jsonData);
                // getString throws when the key is not a top-level member, which is caught, so the
                // method then returns null.
                result = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String toJson(Map<?, ?> map) {
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(map);
        } catch (Exception e) {
        }
        return json;
    }

    public static HashMap<String, Object> parseMap(String json){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type at runtime; with Object values
        // Gson reads every JSON number as a Double, so "3" comes back as 3.0.
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        HashMap<String, Object> map = null;
        try {
            map = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 通过传入的Type把json转换成List_map或者List_pojo
     * @param type  new TypeToken<List<Map<String, Object>>>() {}.getType()
     */
    public static List<?> parseList(String json, Type type){
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
