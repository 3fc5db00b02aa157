/*
 * Downloads the current user's favorite and wrong-question ids and caches them locally. run builds
 * a per-user URL from the shared userInfo and fetches it network-only. When the reply's code is
 * the string "200", it passes each non-empty list to cacheFavorites or cacheWrongs. Those validate
 * the list with the inherited isNumberList, split it with splitNumbers and save the ids only when
 * at least one results.
 */
package com.tellenix.sync;

import android.text.TextUtils;

import com.tellenix.bean.WrongSetAndCollections;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.tasks.NumberListParser;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

/**
 * 获取错题集合
 */
public class ObtainWrongSetTask extends NumberListParser {

    public static final String TAG = "ObtainWrongSetAndCollectionesRunnable";

    /**
     * 以","分隔id字符串
     *
     * @param wrongSet id字符串
     */
    private void cacheWrongs(String wrongSet) {
        if (isNumberList(wrongSet)) {
            String[] ids = splitNumbers(wrongSet);
            // Guards against a list that passes validation yet splits to nothing, so saveWrongSet
            // is never called with an empty or null array.
            if (null != ids && ids.length != 0) {
                DatabaseAdapter.saveWrongSet(EverStarApplication.getInstance(), ids);
            }
        }
    }

    /**
     * 以","分隔id字符串
     *
     * @param collection id字符串
     */
    private void cacheFavorites(String collection) {
        if (isNumberList(collection)) {
            String[] ids = splitNumbers(collection);
            if (null != ids && ids.length != 0)
                DatabaseAdapter.saveFavorites(EverStarApplication.getInstance(), ids);
        }
    }

    @Override
    public void run() {
        try {
            UserInfo userInfo = EverStarApplication.userInfo;

            String url = ApiUrls.userDatasUrl(userInfo.getUsername(), userInfo.getTmDevice(), "XIAOXUEJIAOSHIZG");

            NetUtil netUtil = NetUtil.obtain(EverStarApplication.getInstance());
            String response = netUtil.fetchString(NetUtil.CachePolicy.NetOnly, url);
            if (!TextUtils.isEmpty(response)) {
                WrongSetAndCollections allData = WrongSetAndCollections.fromJson(response);

                // Any other code, or a reply that yields no object, leaves the local caches
                // untouched.
                if (null != allData && TextUtils.equals(allData.getCode(), "200")) {

                    String collection = allData.getFavorites();
                    if (!TextUtils.isEmpty(collection)) cacheFavorites(collection);

                    String wrongSet = allData.getWrongs();
                    if (!TextUtils.isEmpty(wrongSet)) cacheWrongs(wrongSet);
                }
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }
    }
}
