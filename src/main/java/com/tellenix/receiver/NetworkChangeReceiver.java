/*
 * Listens for connectivity changes and republishes each one on the default EventBus as a
 * NetworkState value, so subscribers learn whether Wi-Fi, mobile data or no network is available.
 * register keeps the filter and receiver in static fields for unregister to use. When the active
 * network is missing or unavailable, a centered toast is shown before UnAvailable is posted.
 */
package com.tellenix.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.tellenix.util.LogUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static IntentFilter filter;
    private static NetworkChangeReceiver receiver;

    public static void register(Activity activity) {
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        activity.registerReceiver(receiver, filter);
    }

    /**
     * Exceptions from unregisterReceiver are caught and logged through LogUtils, so a failed
     * unregister does not reach the caller.
     */
    public static void unregister(Activity activity) {
        try {
            if (filter != null && receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(NetworkChangeReceiver.class, e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and that case is treated as
        // offline, the same as a network that is not available.
        if (networkInfo != null && networkInfo.isAvailable()) {

            // Any available network that NetworkUtil does not report as Wi-Fi is posted as
            // MobiNetAvailable.
            if (NetworkUtil.isWifi(context)) {
                EventBus.getDefault().post(NetworkState.WifiAvailable);
            } else {
                EventBus.getDefault().post(NetworkState.MobiNetAvailable);
            }

        } else {
            ToastUtil.showToast(context, R.drawable.wifi_error, "网络不可用", Gravity.CENTER, Toast.LENGTH_SHORT);
            EventBus.getDefault().post(NetworkState.UnAvailable);
        }
    }

    /**
     * Posted as EventBus events, so subscribers receive them by this enum type.
     */
    public enum NetworkState {
        MobiNetAvailable, WifiAvailable, UnAvailable;
    }
}
