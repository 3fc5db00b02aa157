/*
 * Downloads the product-wide ranking of wrong-set and favorite question ids and stores each list
 * in the local database under its ranking type. run fetches with a network-only policy and accepts
 * the reply only when its code is the string "200". It then converts each non-empty list with
 * toCommaList and saves it only if the inherited isNumberList accepts the result.
 */
package com.tellenix.sync;

import android.text.TextUtils;

import com.tellenix.bean.WrongSetAndCollections;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.tasks.NumberListParser;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

/**
 * Description: 获取排名数据（错题集和收藏的id）
 */
public class ObtainTopicRankingTask extends NumberListParser {
    public static final String TAG = "ObtainTopicRankingDataRunnable";

    /**
     * 移除"#@@"并将'#'替换为',',得到以","分隔的id列表
     *
     * @param source 源数据字符串
     * @return source为空时返回null
     */
    private String toCommaList(String source) {
        String result = null;
        if (!TextUtils.isEmpty(source)) {
            //移除#@@,和替换'#'为','
            result = source.replace("#@@", "").replace("#", ",");
        }
        return result;
    }

    private void saveWrongRank(String wrongSet) {
        wrongSet = toCommaList(wrongSet);
        // A list that fails the check is dropped without a log, and this task does not touch the
        // stored ranking.
        if (isNumberList(wrongSet))
            DatabaseAdapter.saveTestNetRank(EverStarApplication.getInstance(), TopicNetRankType.WrongSetRank, wrongSet);
    }

    private void saveCollectRank(String collection) {
        collection = toCommaList(collection);
        if (isNumberList(collection))
            DatabaseAdapter.saveTestNetRank(EverStarApplication.getInstance(), TopicNetRankType.CollectRank, collection);
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.rankingUrl("XIAOXUEJIAOSHIZG");
            NetUtil netUtil = NetUtil.obtain(EverStarApplication.getInstance());
            String response = netUtil.fetchString(NetUtil.CachePolicy.NetOnly, url);
            if (!TextUtils.isEmpty(response)) {
                WrongSetAndCollections allData = WrongSetAndCollections.fromJson(response);
                if (null != allData && TextUtils.equals(allData.getCode(), "200")) {

                    String collection = allData.getFavorites();
                    // Favorites and wrongs are handled separately, so an empty or rejected list
                    // does not block the other; an exception while saving the first still skips
                    // the second.
                    if (!TextUtils.isEmpty(collection)) saveCollectRank(collection);

                    String wrongSet = allData.getWrongs();
                    if (!TextUtils.isEmpty(wrongSet)) saveWrongRank(wrongSet);
                }
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }

    }
}
