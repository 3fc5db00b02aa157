/*
 * Posts a delete-favorite form for the current user with the given optionInfo and returns the
 * Boolean outcome from execute. If ResultParser.parseByCode calls the anonymous loader's fromId, a
 * local upload record is deleted through DatabaseAdapter and true results. Any exception is logged
 * and gives false.
 */
package com.tellenix.sync;

import com.tellenix.callback.base.AbstractKeyedLoader;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResultParser;

import okhttp3.FormBody;

public class DeleteFavoriteTask2 extends ResultTask {
    String optionInfo;

    public DeleteFavoriteTask2(String optionInfo) {
        this.optionInfo = optionInfo;
    }

    @Override
    public Object execute() {
        return deleteFavorite();
    }

    public Boolean deleteFavorite() {
        // Starting at false means an exception from the network call or the parsing leaves the
        // result false.
        Boolean isSuccess = false;
        try {
            String url = "http://mobile.studyhub.example/mobileUser/deleteMyFavoriteOption.do";

            FormBody.Builder builder = new FormBody.Builder();

            builder.add("username", EverStarApplication.userInfo.getUsername())
                    .add("optionInfo", optionInfo)
                    .add("meId", EverStarApplication.userInfo.getTmDevice())
                    .add("productType", "XIAOXUEJIAOSHIZG");

            // postForm is given the builder itself rather than a built body.
            String subSubmitResult = NetUtil.getInstance()
                    .postForm(url, builder);

            isSuccess = ResultParser.parseByCode(subSubmitResult, new AbstractKeyedLoader<Boolean>() {
                public Boolean parseDeleteResult(String o) {
                    // The arguments 1 and 1 are fixed literals and do not depend on optionInfo or
                    // on the response.
                    DatabaseAdapter.deleteUploadInfo(EverStarApplication.getInstance(), 1, 1);
                    return true;
                }

                @Override
                public Boolean fromId(String o) {
                    return parseDeleteResult(o);
                }
            });

        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(),e);
        }
        return isSuccess;
    }
}
