package com.tellenix.baidupush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Receives the push service callbacks; bind results update the stored bind flag and the in-memory
 * log kept in BaiduPushHelper.logText.
 */
public class PushReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = PushReceiver.class.getSimpleName();


    /**
     * 绑定请求的结果回调。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Only errorCode 0 counts as a successful bind; a failed bind leaves the stored flag as it
        // was rather than writing "not".
        if (errorCode == 0) {
            BaiduPushHelper.saveBindState(context, true);
            LogUtils.logDebug(TAG, "百度推送绑定成功，O(∩_∩)O哈哈~");
        } else {
            LogUtils.logError(TAG,"百度推送绑定失败!!!，%>_<%");
        }

        // The log entry is appended whether the bind succeeded or failed.
        appendLog(context, responseString);

        // The channel id is stored only when non-empty, so a failed bind with an empty id keeps
        // the previously saved one.
        if (!TextUtils.isEmpty(channelId)) {
            SpUtil.putString("PushChannelId", channelId);
        }
    }

    /**
     * 接收透传消息的函数。
     * @param context 上下文
     * @param message 推送的消息
     * @param customContentString 自定义内容。
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString="
                + customContentString;
        Log.d(TAG, messageString);
    }

    /**
     * 接收通知点击的函数。
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        // These extra keys must match EXTRA_TITLE and EXTRA_DESCRIPTION in BaiduPushHelper, which
        // reads them back to show the dialog.
        Intent intent = new Intent();
        intent.putExtra("com.baidu.push.title", title);
        intent.putExtra("com.baidu.push.description", description);

        // The application context is used because the receiver's context does not outlive the
        // broadcast; starting an activity from a non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setClass(context.getApplicationContext(), Main2Activity.class);
        //在新任务中启动Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Push通知arrived回调
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     * @param context 上下文
     * @param errorCode 错误码
     * @param sucessTags 设置成功的tag
     * @param failTags 设置失败的tag
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        appendLog(context, responseString);

    }

    /**
     * delTags() 的回调函数。
     * @param context 上下文
     * @param errorCode 错误码
     * @param sucessTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        appendLog(context, responseString);

    }

    /**
     * listTags() 的回调函数
     * @param context 上下文
     * @param errorCode 错误码
     * @param tags 当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {

        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

        appendLog(context, responseString);
    }

    /**
     * 解绑的回调函数。
     * @param context 上下文
     * @param errorCode 错误码。0表示解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        // Only a successful unbind (errorCode 0) clears the stored bind flag; a failed unbind
        // keeps it.
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            BaiduPushHelper.saveBindState(context, false);
        }

        appendLog(context, responseString);
    }

    /**
     * Appends one line to the static BaiduPushHelper.logText, prefixed with the time, for example
     * "14-05-09: onBind errorCode=0 ...". The text is held in memory only and is not written to
     * preferences here.
     */
    private void appendLog(Context context, String textToAppend) {
        Log.d(TAG, "updateContent");
        String logText = "" + BaiduPushHelper.logText;

        // A newline separator is added only when the log already has content, so the first entry
        // has no leading blank line.
        if (!logText.equals("")) {
            logText += "\n";
        }

        // This uses hour-minute-second only, with no date, so entries from different days cannot
        // be told apart.
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date()) + ": ";
        logText += textToAppend;

        BaiduPushHelper.logText = logText;

    }
}
