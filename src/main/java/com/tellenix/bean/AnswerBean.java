/*
 * Answer record parsed from JSON by objectFromData, keeping only the answer, exam type and two
 * question ids; sample keys such as rightTag or favTag have no field, so Gson skips them.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * "answer": {
 *      "rightTag": "1",
 *      "favTag": "0",
 *      "markTag": "0",
 *      "ansow": "A",
 *		"questionBId": "1000100636",
 *		"kstype": "D",
 *		"questionId": "100010000630"
 *  }
 *
 **/
public class AnswerBean extends God{
        private String ansow;
        private String kstype;
        private String questionBId;
        private String questionId;

    public static AnswerBean objectFromData(String str) {
        return new Gson().fromJson(str, AnswerBean.class);
    }

    public String getAnsow() {
        return ansow;
    }

    public String getKstype() {
        return kstype;
    }

    public String getQuestionBId() {
        // A null or empty questionBId is replaced by "0" and written back to the field, so later
        // reads and serialization also see "0".
        if (TextUtils.isEmpty(questionBId)) {
            questionBId = "0";
        }
        return questionBId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnsow(String ansow) {
        this.ansow = ansow;
    }

    public void setKstype(String kstype) {
        this.kstype = kstype;
    }

    public void setQuestionBId(String questionBId) {
        this.questionBId = questionBId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
