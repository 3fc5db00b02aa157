/*
 * Sends either general feedback or a question-error report as one form POST with the username,
 * device id, question id, advice, contact information and product type. The result is true when
 * ResultParser.parseByCode reaches the anonymous loader's fromId. Any exception is logged and
 * leaves the result false.
 */
package com.tellenix.sync;

import com.tellenix.callback.base.AbstractKeyedLoader;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResultParser;

import okhttp3.FormBody;

public class SubmitAdviceTask extends ResultTask {
    private String advice;
    private String contactWay;
    private String questionId;

    /**
     * 提交常规反馈意见
     */
    public SubmitAdviceTask(String advice, String contactWay) {
        this.advice = advice;
        this.contactWay = contactWay;
        // -1 marks feedback that is not about a question, so both constructors send the same set
        // of form fields.
        this.questionId = "-1";
    }

    /**
     * 提交题目纠错
     */
    public SubmitAdviceTask(String questionId, String advice, String contactWay) {
        // Values are stored as given; a null in any of them reaches okhttp's FormBody.Builder.add,
        // which throws on null, and that is caught below as a false result.
        this.questionId = questionId;
        this.advice = advice;
        this.contactWay = contactWay;
    }

    @Override
    public Object execute() {
        return submitAdvice();
    }

    public Boolean submitAdvice() {
        Boolean isSuccess = false;
        try {
            String url = "http://mobile.studyhub.example/mobileUser/submitAdvice.do";

            FormBody.Builder builder = new FormBody.Builder();

            builder.add("username", EverStarApplication.userInfo.getUsername())
                    .add("questionId", questionId)
                    .add("meId", EverStarApplication.userInfo.getTmDevice())
                    .add("advice", advice)
                    .add("contactWay", contactWay)
                    .add("productType", "XIAOXUEJIAOSHIZG");

            // Unlike DeleteFavoriteTask2, the body is built here and sent with post rather than
            // postForm.
            String subSubmitResult = NetUtil.getInstance().post(url,
                    builder.build());

            isSuccess = ResultParser.parseByCode(subSubmitResult, new AbstractKeyedLoader<Boolean>() {
                // The response text is not read; reaching the loader alone counts as success.
                public Boolean parseSubmitResult(String o) {
                    return true;
                }

                @Override
                public Boolean fromId(String o) {
                    return parseSubmitResult(o);
                }
            });
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(),e);
        }
        return isSuccess;
    }
}
