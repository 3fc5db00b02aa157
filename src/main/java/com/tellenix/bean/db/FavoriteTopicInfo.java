/*
 * Holds one favorited question's id, chapter, shared subject, note, main item, subject text and
 * answer. Fields are public and lower-case, while getters use other casing such as getTestID, so
 * name-based mapping follows the field names; testnote has a setter but no getter.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

public class FavoriteTopicInfo extends God {

    public int testid;
    public int chapterId;
    public String commonsubject;
    public String testnote;
    public int mainitem;
    public String testsubject;
    public String testanswer;

    public int getTestID() {
        return testid;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getCommonSubject() {
        return commonsubject;
    }

    public int getMainitem() {
        return mainitem;
    }

    public String getTestSubject() {
        return testsubject;
    }

    public String getTestAnswer() {
        return testanswer;
    }

    public void setTestID(int testid) {
        this.testid = testid;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCommonSubject(String commonsubject) {
        this.commonsubject = commonsubject;
    }

    public void setTestnote(String testnote) {
        this.testnote = testnote;
    }

    public void setMainitem(int mainitem) {
        this.mainitem = mainitem;
    }

    public void setTestSubject(String testsubject) {
        this.testsubject = testsubject;
    }

    public void setTestAnswer(String testanswer) {
        this.testanswer = testanswer;
    }
}
