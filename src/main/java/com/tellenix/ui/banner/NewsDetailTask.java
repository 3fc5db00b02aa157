/*
 * Loads a news article's detail from the network off the UI thread, then opens the news detail
 * page for it. onPreExecute shows a progress dialog, and doInBackground fetches and parses the
 * detail for the INFO type only. onPostExecute hides the dialog and starts NewsDetailActivity with
 * the fetched base path and content URL. The task keeps the context only until the result arrives.
 */
package com.tellenix.ui.banner;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellenix.bean.BannerItemBean;
import com.tellenix.bean.God;
import com.tellenix.bean.NewsDetailBean;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.doorbell.NewsDetailDoorBell;
import com.tellenix.enumerate.BannerType;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.NewsDetailActivity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.tools.MessageDialog;

public class NewsDetailTask extends AsyncTask<Void, Void, God> {

    private String newsId;
    private BannerType type;
    private MessageDialog dialog;
    private final BannerItemBean item;
    private Context context;

    public NewsDetailTask(String newsId, BannerItemBean item, BannerType type, Context context) {
        this.newsId = newsId;
        this.type = type;
        this.item = item;
        this.context = context;
        // Built in the constructor so the dialog exists before onPreExecute shows it.
        dialog = new MessageDialog(this.context);
    }

    @Override
    protected God doInBackground(Void... params) {
        // Any type other than INFO yields null, which showNews treats as nothing to open.
        switch (type) {
            case INFO:
                return fetchNewsDetail(newsId);
        }
        return null;
    }

    public NewsDetailBean fetchNewsDetail(String id) {
        String siteKey = "XIAOXUEJIAOSHIZG";
        final String url = ApiUrls.qinfomationContentUrl(siteKey, id);
        NewsDetailBean bean = null;
        NetUtil net = NetUtil.obtain(context.getApplicationContext());
        String result = net.fetchString(NetUtil.CachePolicy.NetFirst, url);
        // An empty or null response skips parsing and returns null.
        if (!TextUtils.isEmpty(result)) {
            try {
                bean = NewsDetailBean.objectFromData(result);
            } catch (final Exception e) {
                // A parse failure is logged and also yields null, so the caller sees failure only
                // as a null result.
                LogUtils.exceptionFor(getClass(), e);
            }
        }
        return bean;
    }

    @Override
    protected void onPostExecute(God result) {
        showNews(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.showDialog("正在获取...");
    }

    protected void showNews(God result) {
        // The dialog is dismissed before the result is checked, so it also closes on failure.
        dialog.dismiss();
        // keep the context for starting the detail page before releasing the reference
        Context launchContext = context;
        // Clearing the fields drops the task's hold on the Activity and the dialog once they are
        // no longer needed.
        context = null;
        dialog = null;
        if (result != null) {
            switch (type) {
                case INFO:
                    if (result instanceof NewsDetailBean) {
                        // The news id must be a decimal number, since it is parsed with
                        // Integer.parseInt below. For example, INFO:57 gives id 57.
                        NewsDetailBean newsDetail = (NewsDetailBean) result;
                        NewsFgtBean.NewsItemBean newsItem = new NewsFgtBean.NewsItemBean();
                        // The id is the news id from the banner's link. The page URL is the fetched
                        // base path followed by the content's relative URL.
                        newsItem.setId(Integer.parseInt(newsId));
                        newsItem.setUrl(newsDetail.getBasepath() + newsDetail.getContent().getUrl());
                        NewsDetailDoorBell doorBell = new NewsDetailDoorBell(newsDetail.getBasepath(), newsItem);
                        NewsDetailActivity.start(launchContext, doorBell);
                    }
                    break;
            }
        }
    }
}
