/*
 * Keeps the launch-screen ad image in the product directory in step with the server.
 * downloadLauncherAd fetches product data with a network-only policy. It deletes the local
 * launcher.jpg when the server lists no image, and skips work when the image name saved in
 * preferences matches and the file exists. Otherwise it starts a download whose success callback
 * records the new name.
 */
package com.tellenix.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.ProductBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.service.EverStarService;
import com.tellenix.util.FileDownloader;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.SpUtil;

import java.io.File;

/**
 * Description:　启动页广告页任务
 */
public class LauncherAdTask extends ResultTask {

    private Context context;

    public LauncherAdTask(Context context) {
        this.context = context;
    }

    @Override
    public Object execute() {
        return downloadLauncherAd();
    }

    public Boolean downloadLauncherAd() {
        // Is true only when a download was started; every skip, deletion, empty response or
        // exception yields false.
        boolean result;
        try {
            VideoHomePageBean videoHomePageBean;
            String url = ApiUrls.pricesAndAdsUrl("XIAOXUEJIAOSHIZG", UserInfo.getInstance().getPhoneNum());
            NetUtil netUtil = NetUtil.getInstance();

            String response = netUtil.fetchString(NetUtil.CachePolicy.NetOnly, url);

            if (TextUtils.isEmpty(response)) {
                result = false;
            } else {
                videoHomePageBean = VideoHomePageBean.objectFromData(response);
                final ProductBean product = videoHomePageBean.getProduct();

                File adImgFile = new File(EverStarApplication.productPath, "launcher.jpg");

                //服务器没有配置广告图,删除本地的广告图
                if (TextUtils.isEmpty(product.getAdImg()) && adImgFile.exists()) {
                    adImgFile.delete();
                    result = false;
                } else {
                    //是否与服务器的图片名一致
                    String ad = SpUtil.getString(context, "launcher_ad", "");
                    if (TextUtils.equals(product.getAdImg(), ad) && adImgFile.exists()) {
                        result = false;
                    } else {
                        // Built from the base path, the image name and a fixed suffix: basepath
                        // "B/" and name "x" give "B/xa.jpg".
                        String adUrl = videoHomePageBean.getBasepath() + product.getAdImg() + "a.jpg";
                        new FileDownloader(context, EverStarApplication.productPath, "launcher.jpg", new FileDownloader.SimpleDownloadListener() {

                            @Override
                            public void onSuccess(File file, int screenWidth) {
                                LogUtils.logDebug(EverStarService.class.getName(), "成功了");
                                // The name is saved only here, so a failed download keeps the old
                                // name; the next run then sees a mismatch and downloads again.
                                SpUtil.putString("launcher_ad", product.getAdImg());
                            }
                        }).download(adUrl, true);
                        // Set right after download is called, not when the download finishes.
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
            result = false;
        }
        return result;
    }
}
