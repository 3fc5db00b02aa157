/*
 * Starts Baidu cloud push for an activity and keeps push state in the default SharedPreferences
 * and in one static string. startPush reads the API key from manifest meta-data through
 * getMetaData and stops when the key is empty. Otherwise it sets SDK debug mode, starts push work
 * and shows any notification title and description carried by the activity's launch intent.
 * PushReceiver's bind and unbind callbacks write the bind flag through saveBindState, which
 * isBound reads back. Several of those callbacks also append timestamped lines to logText.
 */
package com.tellenix.baidupush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.tellenix.testapp.AppFlags;

import java.util.ArrayList;
import java.util.List;

public class BaiduPushHelper {
    /**
     * metadata中的API KEY
     */
    private static final String API_KEY_META_NAME = "BAIDUPUSH_APIKEY";


    /** 保存绑定状态 */
    private static final String BIND_FLAG = "bind_flag";
    /**
     * Preference key read by getLogText and written by saveLogText, apart from the in-memory
     * logText.
     */
    private static final String LOG_TEXT = "log_text";


    /**
     * Extra Keys
     */
    protected static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String MESSAGE_KEY = "message";
    public static final String EXAM_MAIN_ACTIVITY_NAME = "ExamMainActivity";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

    public static final String METHOD_KEY = "method";
    public static final String CONTENT_KEY = "content";
    public static final String ERRCODE_KEY = "errcode";

    /**
     * These must match the extra names PushReceiver.onNotificationClicked puts on its intent, or
     * handleActionIntent finds no title or description.
     */
    private static final String EXTRA_TITLE = "com.baidu.push.title";
    private static final String EXTRA_DESCRIPTION = "com.baidu.push.description";


    /**
     * In-memory log that PushReceiver.appendLog replaces with a longer copy on each call; it is
     * lost when the process ends.
     */
    public static String logText = "";
    /**
     * Returns the string meta-data value, or null when either argument is null, the package is not
     * found, there is no meta-data bundle or the key is absent.
     */
    public static String getMetaData(Context mContext, String strName) {
        String result = null;
        if (mContext == null || strName == null) {
            return result;
        }
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = null;

            applicationInfo = packageManager.getApplicationInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = null == applicationInfo ? null
                    : applicationInfo.metaData;
            if (metaData != null) {
                result = metaData.getString(strName);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }
    /**
     * 用逗号分割字符串(逗号前后不需要空格)
     * @return 结果字符串列表
     */
    public static List<String> splitComma(String srcString) {
        // Returns null for null or empty input; otherwise each comma ends a piece and empty pieces
        // are kept, so "a,,b" yields ["a", "", "b"].
        List<String> resultList = null;

        if ((srcString != null) && (!srcString.equals(""))) {
            resultList = new ArrayList<String>();
            int indexOfComma = srcString.indexOf(',');

            while (indexOfComma != -1) {
                //分割的逻辑
                resultList.add(srcString.substring(0, indexOfComma));
                srcString = srcString.substring(indexOfComma + 1);
                indexOfComma = srcString.indexOf(',');
            }

            // The text after the last comma is always added, so "a," gives ["a", ""] and a string
            // with no comma gives a one-element list.
            resultList.add(srcString);
        }

        return resultList;
    }

    public static void startPush(Activity activity) {

            String apikey = BaiduPushHelper.getMetaData(activity,API_KEY_META_NAME);

            // Returning here also skips handleActionIntent, so the launch intent's dialog is not
            // shown without a key.
            if (TextUtils.isEmpty(apikey)) {
                // AndroidManifest.xml中未配置Api key
                return;
            }


            PushSettings.enableDebugMode(activity,AppFlags.ENABLE_PREVIEW);
            // 以apikey方式登录
            PushManager.startWork(activity.getApplicationContext(),
                    0, apikey);

        handleActionIntent(activity);


        }


    /**
     * 不管有没有绑定，保存一个状态到SharePreference里
     *
     * @param flag 是否已绑定
     */
    public static void saveBindState(Context context, boolean flag) {
        String saveString = "not";

        if (flag) {
            saveString = "ok";
        }

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BIND_FLAG, saveString);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    public static boolean isBound(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        // A missing key yields "" and so false; "not" is also false, and the comparison ignores
        // case.
        return "ok".equalsIgnoreCase(sp.getString(BIND_FLAG, ""));
    }

    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        return sp.getString(LOG_TEXT, "");
    }


    public static void saveLogText(Context context, String logText) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOG_TEXT, logText);
        editor.commit();
    }






    /**
     * Shows a dialog only when the intent has both a non-empty title and a non-empty description;
     * the confirm button just dismisses it.
     */
    private static void handleActionIntent(final Activity activity){
        Intent intent =activity.getIntent();
        if(intent!=null){
            String  title = intent.getStringExtra(BaiduPushHelper.EXTRA_TITLE);
            String description = intent.getStringExtra(BaiduPushHelper.EXTRA_DESCRIPTION);

            if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(description)){
                new AlertDialog.Builder(activity)
                        .setTitle(title).setMessage(description)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

        }

    }
}
