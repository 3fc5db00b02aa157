/*
 * Reacts to DownloadManager completion broadcasts by looking up the download whose id was saved
 * under "downloadId" in SpUtil and, if it finished successfully, opening the package installer on
 * the downloaded file. register creates a new filter and receiver and keeps both in static fields
 * so that unregister can later remove that same instance; only the most recently registered
 * receiver is remembered. If starting the installer throws, it falls back to the store page for
 * this package, then to a browser URL from ApiUrls.apkUrl, and shows a toast only when neither of
 * them can be resolved.
 */
package com.tellenix.receiver;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.SpUtil;
import com.tellenix.util.ToastUtil;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    private static IntentFilter filter;
    private static DownloadCompleteReceiver receiver;

    public static void register(Activity activity) {
        filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new DownloadCompleteReceiver();
        activity.registerReceiver(receiver, filter);
    }

    /**
     * The null check turns a second call, or a call with no earlier register, into a no-op;
     * clearing both fields afterwards keeps that guard true.
     */
    public static void unregister(Activity activity) {
        if (filter != null && receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
            filter = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            //这里可以取得下载的id，这样就可以知道哪个文件下载完成了。
            long downloadId = SpUtil.getLong("downloadId", -1);

            //使用DownloadManager极其查询来安装
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The query runs through the application-wide context; if no row matches the id,
            // moveToFirst returns false and the broadcast is ignored.
            Cursor c = ((DownloadManager) EverStarApplication.context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Only STATUS_SUCCESSFUL is handled; failed, paused or pending downloads fall
                // through the switch with no action.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        try {
                                // Any exception while building the file URI or starting the
                                // installer, including a null local filename passed to new File,
                                // goes to the fallback in the catch block.
                                Uri uri = Uri.fromFile(new File(filePath));
                                intent2.setDataAndType(uri,
                                        "application/vnd.android.package-archive");
                                // NEW_TASK is needed because the installer is started from the
                                // application context, not from an Activity.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                EverStarApplication.context.startActivity(intent2);
                        } catch (Exception e) {
                            //尝试使用商店安装app
                            intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("market://details?id=" + context.getPackageName()));

                            // resolveActivity returns null when no installed app can handle the
                            // intent, so each fallback is checked before it is started.
                            if (intent2.resolveActivity(context.getPackageManager()) != null) {//可以接收
                                ToastUtil.showToast("打开更新包失败,尝试使用商店更新中...", Toast.LENGTH_LONG);
                                context.startActivity(intent2);
                            } else {
                                // Reuses the same ACTION_VIEW intent and replaces only its data
                                // with the download URL for a browser.
                                intent2.setData(Uri.parse(ApiUrls.apkUrl("XIAOXUEJIAOSHIZG")));
                                if (intent2.resolveActivity(context.getPackageManager()) != null) {//可以接收
                                    ToastUtil.showToast("打开更新包失败,尝试使用浏览器下载更新...", Toast.LENGTH_LONG);
                                    context.startActivity(intent2);
                                } else {
                                    ToastUtil.showToast("天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

}
