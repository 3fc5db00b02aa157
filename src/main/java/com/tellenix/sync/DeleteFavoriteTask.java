/*
 * Removes a question from the user's favorites on the server and clears the matching local upload
 * record once the reply is handled. execute delegates to deleteFavorite. That method posts a form
 * built from the shared userInfo and the optionInfo given at construction. It then hands the
 * response and a loader to ResultParser.parseByCode.
 */
package com.tellenix.sync;

import com.tellenix.callback.base.AbstractKeyedLoader;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResultParser;

import okhttp3.FormBody;

/**
 * 删除收藏、取消收藏
 */
public class DeleteFavoriteTask extends ResultTask {
    /**
     * Sent as the optionInfo form field; stays null when the no-argument constructor is used.
     */
    String optionInfo = null;

    public DeleteFavoriteTask() {
    }

    public DeleteFavoriteTask(String optionInfo) {
        this.optionInfo = optionInfo;
    }

    @Override
    public Object execute() {
        return deleteFavorite();
    }

    /**
     * Starts at false and keeps that value when any step throws, such as a missing userInfo or a
     * failed post; the exception is only logged.
     */
    public Boolean deleteFavorite() {
        Boolean result = false;

        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("username", EverStarApplication.userInfo.getUsername())
                    .add("optionInfo", optionInfo)
                    .add("meId", EverStarApplication.userInfo.getTmDevice())
                    .add("productType", "XIAOXUEJIAOSHIZG");
            result = ResultParser.parseByCode(NetUtil.getInstance().postForm("http://api.studyhub.example/mobileUser/deleteMyFavoriteOption.do", builder), new AbstractKeyedLoader<Boolean>() {
                @Override
                public Boolean fromId(String response) {
                    return handleResponse(response);
                }

                public Boolean handleResponse(String response) {
                    DatabaseAdapter.deleteUploadInfo(EverStarApplication.getInstance(), 1, 2);
                    return true;
                }
            });
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
        }

        return result;
    }
}
