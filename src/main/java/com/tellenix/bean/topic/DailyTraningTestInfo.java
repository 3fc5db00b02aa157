/*
 * Parses a test's JSON with Gson into a code, a question string and a list of answers, and offers
 * the question string cleaned of spaces and quotes.
 */
package com.tellenix.bean.topic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.God;

import java.util.List;

public class DailyTraningTestInfo extends God {

    private int code;
    private String questions;
    private List<AnswerBean> answers;

    /**
     * Gson fills the private fields by name and throws on malformed JSON rather than returning
     * partial data.
     */
    public static DailyTraningTestInfo objectFromData(String str) {

        return new Gson().fromJson(str, DailyTraningTestInfo.class);
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public int getCode() {
        return code;
    }

    public String getQuestions() {
        return questions;
    }



    /**
     * Returns null for a null or empty question string; otherwise trims it, strips every double
     * quote and stores the result back, so getQuestions afterwards also returns the cleaned text,
     * e.g. ` "1,2,3" ` becomes 1,2,3.
     */
    public String getUserAbleQuestionIds() {
        if(TextUtils.isEmpty(questions)){
            return null;
        }else{
            questions=questions.trim().replace("\"","");
            return questions;
        }
    }


    public DailyTraningTestInfo setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
        return this;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }
}
