/*
 * Picks one of a KeyedLoader's methods from a code string and calls it with that same code,
 * returning whatever the loader gives. Null or empty codes, "8945" and any unlisted code all go to
 * fromPath.
 */
package com.tellenix.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tellenix.callback.KeyedLoader;

public class ResultParser {

    /**
     * The loader must not be null, since every branch calls it.
     */
    public static <T> T parseByCode(String code, @NonNull KeyedLoader<T> loader){
        T result;
        if(TextUtils.isEmpty(code)){
            // An empty or null code is still passed on, so fromPath receives "" or null.
            result = loader.fromPath(code);
        }else {
            // The switch matches exact strings: "200" calls loader.fromId("200"), and " 200" with
            // a space falls to the default.
            switch (code) {
                case "200":
                    result = loader.fromId(code);
                    break;
                case "234683":
                    result = loader.fromName(code);
                    break;
                case "8425":
                    result = loader.fromKey(code);
                    break;
                case "4294":
                    result = loader.fromCode(code);
                    break;
                case "500":
                    result = loader.fromUrl(code);
                    break;
                case "8945":
                // "8945" shares the default branch, so it behaves like any unknown code.
                default:
                    result = loader.fromPath(code);
                    break;
            }
        }
        return result;
    }
}
