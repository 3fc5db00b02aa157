/*
 * Stand-in for the address wheel library's JsonUtil (xzh.com.addresswheel_master), which is not
 * served: parses JSON into the given class with Gson; null for null or malformed text.
 */
package xzh.com.addresswheel_master.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T parseJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
