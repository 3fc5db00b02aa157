/*
 * Shares a question as text through the system chooser. The text is a fixed prefix string followed
 * by a page URL that carries the page number and question id, plus a hashed user name for
 * non-guest users.
 */
package com.tellenix.business.topic;

import android.content.Context;
import android.content.Intent;

import com.tellenix.global.UserInfo;
import com.tellenix.util.Md5Utils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 描述 ：题目分享帮助类
 */
public class QuestionShareHelper
{
    /**
     * These are static, so every caller shares the one context and page set when the instance was
     * first built.
     */
    private static QuestionShareHelper instance;
    private static Context context;
    private static int page;

    private QuestionShareHelper() {}

    /**
     * share() always uses the context and page captured by the first getInstance call.
     */
    public static synchronized QuestionShareHelper getInstance(Context contex, int _page)
    {
        if (instance == null)
        {
            context = contex;
            instance = new QuestionShareHelper();
            page = _page;
        }
        return instance;
    }

    /**
     * 构建分享的URL
     * @param page    题目模块
     * @param questionId    题目ID
     */
    private String buildShareUrl(int page, int questionId)
    {

        String url = "www.exam-share.example/webq/XIAOXUEJIAOSHIZG/" + page + ".html?questionId=" + questionId;

        String username = UserInfo.getInstance().username;
        String md5 = Md5Utils.md5(username);
        // Only users other than the guest account get the hashed user name appended as a share
        // parameter, though the hash is computed either way.
        if (!username.equals("guestXIAOXUEJIAOSHIZG"))
        {
            url += "&ShareUserName=" + md5;
        }
        return url;
    }

    /**
     * 分享题目
     *
     * @param questionId    题目id
     */
    public void share(int questionId)
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/*");
        share.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.share_language) + buildShareUrl(page, questionId));
        // NEW_TASK lets startActivity work even when the stored context is not an Activity.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(Intent.createChooser(share, "\u5206\u4eab"));
    }
}
