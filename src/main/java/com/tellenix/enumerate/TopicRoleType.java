/*
 * Access roles for question sets, plus per-set share counters used for unlocking. The counters
 * live in a private SharedPreferences file named after this class, as one int per set under
 * Share2Unlockcount followed by the set id. Sharing increments a counter and may report it to the
 * server. A server sync overwrites local counters, and clearTopicRoleHistory wipes the file.
 */
package com.tellenix.enumerate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tellenix.bean.TopicRoleInfo;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;

import java.util.List;

import okhttp3.FormBody;

public enum  TopicRoleType {
    Default(0,"默认"),

    Free(1,"免费"),

    Share(2, "解锁"),

    Taste(3,"体验"),

    Pay(4,"购买"),

    VIP(5,"已购买");

    private String valueStr;
    private int value;

    public static final String TAG = "TopicRoleType";
    TopicRoleType(int value, String valueStr){
        this.value = value;
        this.valueStr = valueStr;
    }

    /**
     * Maps server role codes 1 to 4. Every other code, including 0 and 5, yields Default, so VIP
     * is never returned here.
     */
    public static TopicRoleType convertTopicRole(int role) {
        if (role == 1) {
            return Free;
        }
        if (role == 2) {
            return Share;
        }
        if (role == 3) {
            return Taste;
        }
        if (role == 4) {
            return Pay;
        }
        return Default;
    }

    /**
     * Returns 0 for a set with no stored count.
     */
    public static int getShareCountInsp(Context mContext, int setId){
        SharedPreferences sp = mContext.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
        return sp.getInt("Share2Unlockcount" + setId, 0);
    }

    /**
     * 分享次数加一；isBackGround 为 true 且已登录时，同时上报到服务端
     * @param setId
     * @param isBackGround
     */
    public static void addShareCountInSp(final Context mContext,final int setId, boolean isBackGround){
        try {
            SharedPreferences sp = mContext.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
            int count;
            count = sp.getInt("Share2Unlockcount" + setId, 0);
            // commit writes synchronously, so the new count is stored before any upload starts;
            // for example, a stored 2 becomes 3.
            sp.edit().putInt("Share2Unlockcount" + setId, count+1).commit();
            // The server is told only about background shares by a logged-in user; otherwise the
            // change stays local.
            if(isBackGround && EverStarApplication.userInfo.hasLogin()){
                ThreadUtil.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        FormBody.Builder param = new FormBody.Builder()
                                .add("productType", "XIAOXUEJIAOSHIZG")
                                .add("chapterId", setId + "");
                        // Posted from the Runnable handed to ThreadUtil.runOnNewThread, with the
                        // product type and chapter id as form fields; the post's result is not
                        // read.
                        NetUtil.obtain(mContext).postForm(ApiUrls.shareCPrefixUrl(EverStarApplication.userInfo.getPhoneNum()), param);
                    }
                });

            }
        } catch (Exception e) {
            // Failures on the calling thread are printed and swallowed. The upload runs outside
            // this catch.
            e.printStackTrace();
        }
    }

    /**
     * Overwrites rather than adds: the stored value becomes exactly count, which is what the
     * server sync relies on.
     */
    @SuppressLint("ApplySharedPref")
    public static void addShareCountInSp(Context mContext, int setId, int count){
        SharedPreferences sp = mContext.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
        sp.edit().putInt("Share2Unlockcount" + setId, count).commit();
    }

    /**
     * Same write as the overload above; passing 0 resets that set's counter.
     */
    public static void clearShareCountInSp(Context mContext, int setId, int count){
        SharedPreferences sp = mContext.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
        sp.edit().putInt("Share2Unlockcount" + setId, count).commit();
    }

    /**
     * Removes the counter of every set at once, not just one key.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearTopicRoleHistory(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(TopicRoleType.class.getSimpleName(), Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * 从服务端 获取，我的身份记录，解锁 情况
     * @param mContext
     */
    public static void getTopicRoleHistoryFromRomete(Context mContext) {
        try {
            // Fetched with the NetOnly cache policy, with the user's phone number in the URL.
            String string = NetUtil.obtain(mContext)
                    .fetchString(NetUtil.CachePolicy.NetOnly,ApiUrls.shareCUrl(EverStarApplication.userInfo.getPhoneNum(), "XIAOXUEJIAOSHIZG"));
            if (!TextUtils.isEmpty(string)) {
                TopicRoleInfo info = TopicRoleInfo.objectFromData(string);
                List<TopicRoleInfo.ListBean> list = info.getList();

                if (!CollectionUtils.isEmpty(list)) {
                    for (TopicRoleInfo.ListBean bean : list) {
                        String chapterId = bean.getChapterId();
                        int scount = bean.getScount();
                        // Each entry's chapterId is parsed as a set id, and its scount replaces
                        // the local count. A non-numeric id throws; the catch below then ends the
                        // loop, so later entries are not synced.
                        addShareCountInSp(mContext, Integer.parseInt(chapterId), scount);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }
    }

    public int getValue() {
        return value;
    }

    public String getValueStr() {
        return valueStr;
    }
}
