/*
 * Parses a server JSON reply whose "video" object holds a video's metadata into a plain bean
 * through Gson, and derives a larger cover image address from the stored one. objectFromData
 * returns null instead of throwing when the text is not JSON, has no "video" key or does not bind.
 */
package com.tellenix.video.model;

import com.google.gson.Gson;
import com.tellenix.bean.God;

import org.json.JSONObject;

public class Video extends God {


    /**
     * category : RM|XY
     * desp : “小有所成级”系列直播课，主要讲解小学教师资格笔试教育知识与能力，为您解读大纲，帮您构建清晰全面的知识框架脉络，提高效率、抢先一步，授课内容全面、详细，有助于理解和快速掌握知识点。
     * duration : 4220
     * id : FBKUPUeyl-1
     * imageindex : 0
     * tags :
     * title : 小学教师资格证直播课程-Q2省考伴我行
     */

    private String category;
    private String desp;
    private int duration;
    private String id;
    private String image;
    private int imageindex;
    private String tags;
    private String title;

    /**
     * Unwraps the top-level "video" object with org.json and hands its text to Gson, which binds
     * keys to fields by name; for input {"video":{"id":"a","duration":5}} the result has id a and
     * duration 5.
     */
    public static Video objectFromData(String str) {

        Video video = null;
        try {
            JSONObject root = new JSONObject(str);
            JSONObject mainObject = root.getJSONObject("video");
            video = new Gson().fromJson(mainObject.toString(), Video.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return video;
    }


    public String getCategory() {
        return category;
    }

    public String getDesp() {
        return desp;
    }

    /**
     * Widens the stored int so callers get a long.
     */
    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageindex() {
        return imageindex;
    }

    /**
     * Swaps every "-0.jpg" in the address for "-1.jpg"; an address without that text comes back
     * unchanged.
     */
    public String getLargeImage() {
        return image.replace("-0.jpg", "-1.jpg");
    }

    public String getTags(){
        return tags;
    }
    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageindex(int imageindex) {
        this.imageindex = imageindex;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
