/*
 * Uploads device and app details with the push channel id for the logged-in user, using the
 * hasSendUserInfo2Service preference to avoid repeat uploads. registerPush checks login, then that
 * preference, then the stored channel id, and only then posts. The reply decides what is written
 * back, which controls whether the next call posts again.
 */
package com.tellenix.sync;

import android.os.Build;
import android.text.TextUtils;

import com.tellenix.bean.Code;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.NetUtil;
import com.tellenix.util.SpUtil;
import com.tellenix.util.VersionUtils;
import com.tellenix.util.constants.PreferenceKeys;

import okhttp3.FormBody;

/**
 * 推送注册服务上传用户信息
 */
public class PushRegisterTask extends ResultTask {

    /**
     * Results of registerPush; RESULT_REGISTERED is also returned when an earlier run already
     * finished.
     */
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_NO_CHANNEL = 1;
    public static final int RESULT_REGISTERED = 2;
    public static final int RESULT_NOT_LOGGED_IN = -1;

    @Override
    public Object execute() {
        return registerPush();
    }

    /**
     * @return 见常量{@link PushRegisterTask#RESULT_FAILED}等
     */
    public Integer registerPush() {
        try {
            if (!EverStarApplication.userInfo.hasLogin()) {
                return RESULT_NOT_LOGGED_IN;
            }
            // Stored states: 0 means not yet sent or the last attempt failed, 1 means sent without
            // a channel id, and 2 means sent with one.
            final int hasSendUserInfo2Service = SpUtil.getInt(PreferenceKeys.hasSendUserInfo2Service, 0);
            if (hasSendUserInfo2Service == 2) {
                return RESULT_REGISTERED;
            }
            String pushId = SpUtil.getString("PushChannelId", "");
            // State 1 with a channel id now present falls through and posts again, so the channel
            // is uploaded once it appears.
            if (hasSendUserInfo2Service == 1 && TextUtils.isEmpty(pushId)) {
                return RESULT_NO_CHANNEL;
            }

            String url = ApiUrls.userInfoUrl(EverStarApplication.userInfo.getPhoneNum());

            FormBody.Builder builder = new FormBody.Builder()
                    .add("username", EverStarApplication.userInfo.getPhoneNum())
                    .add("productType", "XIAOXUEJIAOSHIZG")
                    .add("brand", Build.BRAND)
                    .add("model", Build.MODEL)
                    .add("os", "Android")
                    .add("osVersion", Build.VERSION.RELEASE)
                    .add("productVersion", VersionUtils.getVersionName())
                    .add("channel", pushId);
            String response = NetUtil.getInstance().postForm(url, builder);
            if (!TextUtils.isEmpty(response)) {
                boolean isSuccess = Code.isSuccess(response);
                // Example: success with an empty pushId stores 1, success with an id stores 2, and
                // failure stores 0; an empty reply writes nothing and returns RESULT_FAILED.
                SpUtil.putInt(PreferenceKeys.hasSendUserInfo2Service,
                        isSuccess ? (TextUtils.isEmpty(pushId) ? 1 : 2) : 0);
                if (isSuccess) {
                    return RESULT_REGISTERED;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RESULT_FAILED;
    }
}
