/*
 * Bean for one comment entry, with post, author, reply and favorite data, plus a TextView
 * reference that is not server data. It has only plain getters and setters and does not extend
 * God; replies is kept as a string, while favorite is an int count.
 */
package com.tellenix.bean;

import android.widget.TextView;

/**
 * 描述：评论——json子元素实体
 */
public class Comment {

    /**
     * commentId : 4150
     * blogId : 633164
     * postTime : 2016-02-23 23:04:27
     * type : question
     * hideusername : false
     * parentId : 0
     * articleId : 100
     * replies : 0
     * favorite : 2
     * content : 第13阶段：脑出血后，患者最突出的表现是
     * isfavorite : true
     * userface : /files/userhead_files/171959_thumb.image
     */
    private String commentId;
    private String blogId;
    private String postTime;
    /**
     * username is not among the sample keys above, but it is filled like the others when present.
     */
    private String username;
    private String hideusername;
    private String parentId;
    private String articleId;
    private String replies;
    private int favorite;
    private String content;
    /**
     * Mirrors the isfavorite key; its getter is named isIsfavorite because the field name already
     * begins with is.
     */
    private boolean isfavorite;
    private String userface;
    private int type;

    /**
     * Holds a live view reference rather than parsed data, so it is set from the UI side, and the
     * bean keeps that view reachable for as long as the bean itself is.
     */
    private TextView clickView;//记录被点击的view，便于更改点赞数量。


    public String getArticleId() {
        return articleId;
    }

    public String getBlogId() {
        return blogId;
    }

    public TextView getClickView() {
        return clickView;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getHideusername() {
        return hideusername;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getReplies() {
        return replies;
    }

    public int getType() {
        return type;
    }

    public String getUserface() {
        return userface;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIsfavorite() {
        return isfavorite;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setClickView(TextView clickView) {
        this.clickView = clickView;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only updates the number; refreshing the text in clickView is left to the caller.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setHideusername(String hideusername) {
        this.hideusername = hideusername;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
