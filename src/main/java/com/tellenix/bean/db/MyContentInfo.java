/*
 * Holds a user's content entry for a question: user name, question id, timestamp, text and
 * favorite count. timedate and favoritenum have setters only, so they are read through the public
 * fields.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

public class MyContentInfo extends God {

    public String username;
    public int testid;
    public long timedate;
    public String content;
    public int favoritenum;

    public String getUsername() {
        return username;
    }

    public int getTestid() {
        return testid;
    }

    public String getContent() {
        return content;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTestid(int testid) {
        this.testid = testid;
    }

    public void setTimedate(long timedate) {
        this.timedate = timedate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavoritenum(int favoritenum) {
        this.favoritenum = favoritenum;
    }
}
