/*
 * Stand-in for the Umeng community SDK's DeviceIdLoader (com.umeng.comm.core.utils.DeviceIdLoader): reads the
 * device's ids off the main thread into Constants and saves them (DeviceInfoHelper.saveDeviceInfo).
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

class DeviceIdLoader extends Thread {

    private final Context context;

    DeviceIdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Constants.ANDROID_ID = androidId == null ? "" : androidId;
        if (TextUtils.isEmpty(Constants.DEVICE_ID)) {
            Constants.DEVICE_ID = Constants.ANDROID_ID;
        }
        if (TextUtils.isEmpty(Constants.SN)) {
            Constants.SN = String.valueOf(Build.SERIAL);
        }
        DeviceInfoHelper.saveDeviceInfo(context);
    }
}
