/*
 * Gson model of one chapter's summary: its id, product type, result code and its question, do,
 * wrong, favorite and comment counts. Unlike the other chapter beans, it does not extend God.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

public class ChaperInfoSimple {

    /**
     * CharpterID : 11
     * comments : 0
     * count : 25
     * dos : 25
     * favorites : 0
     * ProductType : personal
     * wrongs : 0
     */

    private int CharpterID;
    /**
     * code is not in the sample above; without that key it stays 0.
     */
    private int code;
    private int comments;
    private int count;
    private int dos;
    private int favorites;
    /**
     * CharpterID and ProductType keep their capitals because Gson matches JSON keys to field names
     * by default, and the sample uses those exact keys.
     */
    private String ProductType;
    private int wrongs;

    public  static ChaperInfoSimple objectFromData(String str) {

        return new Gson().fromJson(str, ChaperInfoSimple.class);
    }

    public int getCharpterID() {
        return CharpterID;
    }

    public int getComments() {
        return comments;
    }

    public int getCount() {
        return count;
    }

    public int getDos() {
        return dos;
    }

    public int getFavorites() {
        return favorites;
    }

    public String getProductType() {
        return ProductType;
    }

    public int getWrongs() {
        return wrongs;
    }

    /**
     * The parameter names match the capitalized fields, so this. is required to assign them.
     */
    public void setCharpterID(int CharpterID) {
        this.CharpterID = CharpterID;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDos(int dos) {
        this.dos = dos;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setProductType(String ProductType) {
        this.ProductType = ProductType;
    }

    public void setWrongs(int wrongs) {
        this.wrongs = wrongs;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
