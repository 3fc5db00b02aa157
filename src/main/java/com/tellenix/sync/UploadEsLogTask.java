/*
 * Uploads the pending log records from LogDbOperator, sent as one JSON form field, to
 * ApiUrls.LOG_URL for the logged-in user. On a success code the local records are deleted and
 * marked. It returns false when no user is logged in, on a failed code or on an exception, and
 * true when there is nothing to send.
 */
package com.tellenix.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.Code;
import com.tellenix.database2.LogDbOperator;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.service.EverStarService;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

import okhttp3.FormBody;

public class UploadEsLogTask extends ResultTask {

    Context context;

    public UploadEsLogTask(Context context) {
        this.context = context;
    }


    @Override
    public Object execute() {
        return upload();
    }

    public Boolean upload() {
        try {
            if (!EverStarApplication.userInfo.hasLogin()) {
                return false;
            }
            String json = LogDbOperator.getPendingLogsJson(context);
            // A null or empty JSON string means nothing is pending, which counts as success
            // without any request.
            if (TextUtils.isEmpty(json)) {
                return true;
            }
            FormBody.Builder builder = new FormBody.Builder()
                    .add("productType", "XIAOXUEJIAOSHIZG")
                    .add("username", EverStarApplication.userInfo.getPhoneNum())
                    .add("logBeans", json);

            String result = NetUtil.getInstance().postForm(ApiUrls.LOG_URL, builder);
            // The JSON is logged only after the request has returned, so a request that throws
            // leaves no log of it.
            LogUtils.logDebug("uploadEsLog",json);
            if (Code.isSuccess(result)) {
                // 先删除成功的，再更新剩下的还没有成功的。
                LogDbOperator.deleteUploaded(context);
                LogDbOperator.markAllUploaded(context);
                // The success message is logged under EverStarService's class, not this task's.
                LogUtils.infoFor(EverStarService.class,"upload EverStarLog sucess");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
