/*
 * Parses the wrong-question set, favorites and a status code from JSON with Gson, keeping all
 * three as raw strings; unlike VideoHomePageBean, the code here is a String.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

/**
 * 包括:<br>
 * 收藏夹,错题集
 *
 */

public class WrongSetAndCollections extends God {

    private String wrongs;
    private String favorites;
    private String code;

    /**
     * Fresh Gson per call; malformed JSON throws a JsonSyntaxException, and keys that are absent
     * leave fields null.
     */
    public static WrongSetAndCollections fromJson(String json) {
        return new Gson().fromJson(json, WrongSetAndCollections.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getWrongs() {
        return wrongs;
    }

    public void setWrongs(String wrongs) {
        this.wrongs = wrongs;
    }
}
