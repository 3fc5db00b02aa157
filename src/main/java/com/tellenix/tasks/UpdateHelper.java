/*
 * Checks the server for a newer app version and downloads the APK through the system
 * DownloadManager. checkUpdate queries the version service asynchronously with Retrofit. Its
 * showInMain flag separates a quiet check from the main screen from a manual check that shows a
 * loading dialog and toasts. downloadApk queues the file into the public Downloads folder and
 * saves the returned id in preferences under "downloadId".
 */
package com.tellenix.tasks;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.VersionBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ServiceFactory;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.SpUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateHelper {


    public static void checkUpdate(final Activity activity, final boolean showInMain) {
        final LoadingDialog dialog = new LoadingDialog(activity, "正在检查更新");
        // The loading dialog is shown only for a manual check; the dismiss calls on the quiet path
        // act on a dialog that was never shown.
        if (!showInMain) {
            dialog.show();
        }
        ServiceFactory.createVersionService()
                .getVersion("XIAOXUEJIAOSHIZG")
                .enqueue(new Callback<VersionBean>() {

                    @Override
                    public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                        VersionBean versionBean = response.body();
                        // A null body covers unsuccessful HTTP responses, since Retrofit returns
                        // no body for them, and it is reported like a network failure.
                        if (versionBean == null) {
                            dialog.dismiss();
                            if (!showInMain) {
                                ToastUtil.showToast("网络错误", Toast.LENGTH_SHORT);
                            }
                            return;
                        }
                        versionBean.setShowInMain(showInMain);
                        if (!versionBean.isShowInMain()) {
                            dialog.dismiss();
                        }
                        // A manual check always goes on; a main-screen check goes on only when the
                        // version is not ignored. For example, a quiet check of an ignored version
                        // shows nothing, while a manual check with no new version shows the
                        // soft_update_no toast.
                        if (versionBean.isVersionNotIgnored() || !versionBean.isShowInMain()) {
                            if (versionBean.hasNewVersion()) {
                                ConfirmDialog.showUpdateDialog(activity, versionBean);
                            } else {
                                if (!versionBean.isShowInMain()) {// 主界面只有发现新版本才显示提示信息，手动才需要提示
                                    ToastUtil.showToast(activity.getString(R.string.soft_update_no), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionBean> call, Throwable t) {
                        dialog.dismiss();
                        // Failures show a toast only on a manual check; the stack trace is printed
                        // either way.
                        if (!showInMain) {
                            ToastUtil.showToast("网络错误", Toast.LENGTH_SHORT);
                        }
                        t.printStackTrace();
                    }
                });
    }


    /**
     * 下载APK
     *
     * @param url 下载地址
     */
    public static void downloadApk(String url) {
        DownloadManager downloadManager = (DownloadManager) EverStarApplication.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // Both Wi-Fi and mobile networks are allowed for the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setMimeType("application/vnd.android.package-archive");

        // 设置下载文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "DemoAppXIAOXUEJIAOSHIZG.apk");

        // This path is the same file as the destination set above, and any existing copy is
        // deleted before the request is queued.
        File storageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DemoAppXIAOXUEJIAOSHIZG".concat(".apk"));
        if (storageFile.exists()) {
            storageFile.delete();
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 通知栏展示

        // enqueue returns the id the system assigns to this download.
        long id = downloadManager.enqueue(request);
        // 把当前下载的ID保存起来
        SpUtil.putLong("downloadId", id);
    }
}
