/*
 * Fills the static device identifiers in Constants from the "config" SharedPreferences. If the MAC
 * is missing, it reads it from sysfs files. It starts a DeviceIdLoader when any identifier is
 * still empty, and it records the network access mode. saveDeviceInfo writes the same five keys
 * back. Note that "imei" stores DEVICE_ID while "imeireal" stores IMEI, so both methods must keep
 * that mapping.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 初始化各个设备信息
 */
public final class DeviceInfoHelper {
    
    /**
     * The paths are tried in order and the first non-null line wins. A missing file throws and
     * that path is skipped. If none yields a line, the result is null.
     */
    private static String getMacAddress() {
        String[] paths = new String[]{
                "/sys/class/net/wlan0/address",
                "/sys/class/net/eth0/address",
                "/sys/devices/virtual/net/wlan0/address"};
        String address = null;
        for (int i = 0; i < paths.length; i++) {
            try {
                address = readFirstLine(paths[i]);
                if (address != null) {
                    break;
                }
            } catch (Exception e) {
                // Ignore this is normal when the file doesn't exist.
            }
        }
        return address;
    }
    
    /**
     * 读取文件的第一行
     */
    private static String readFirstLine(String path)
            throws FileNotFoundException {
        // Returns null for an empty file or on a read error. FileNotFoundException goes up to the
        // caller, where getMacAddress moves on to the next path.
        String line = null;
        FileReader fileReader = new FileReader(path);
        if (fileReader != null) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(fileReader, 1024);
                line = bufferedReader.readLine();
            } catch (IOException e) {
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return line;
    }
    
    /**
     * Nothing is read back from the loader here; initDeviceInfo carries on straight after start().
     */
    private static void startDeviceIdLoader(Context context) {
        DeviceIdLoader deviceIdLoader = new DeviceIdLoader(context);
        deviceIdLoader.start();
    }
    
    /**
     * commit() writes synchronously. The key names must match those read in initDeviceInfo.
     */
    static void  saveDeviceInfo(Context context) {
        SharedPreferences preferences = SharePrefUtils.getSharePrefEdit(context, "config");
        SharedPreferences.Editor meEditor = preferences.edit();
        meEditor.putString("imei", Constants.DEVICE_ID);
        meEditor.putString("mac", Constants.MAC);
        meEditor.putString("imeireal", Constants.IMEI);
        meEditor.putString("androidid", Constants.ANDROID_ID);
        meEditor.putString("sn",Constants.SN);
        meEditor.commit();
    }
    
    public static void initDeviceInfo(Context context) {
        SharedPreferences preferences = SharePrefUtils.getSharePrefEdit(context, "config");
        // The presence of "imei" is taken to mean all five values were saved. Any other key that
        // is missing reads as "".
        if (preferences.contains("imei")) {
            Constants.DEVICE_ID = preferences.getString("imei", "");
            Constants.MAC = preferences.getString("mac", "");
            Constants.SN = preferences.getString("sn", "");
            Constants.IMEI = preferences.getString("imeireal", "");
            Constants.ANDROID_ID = preferences.getString("androidid", "");
        }
        
        // This stays null if no sysfs path gives a line.
        if (TextUtils.isEmpty(Constants.MAC)) {
            Constants.MAC = getMacAddress();
        }
        
        // A single empty identifier is enough to start the loader again.
        if (TextUtils.isEmpty(Constants.DEVICE_ID) 
                || TextUtils.isEmpty(Constants.SN)
                || TextUtils.isEmpty(Constants.IMEI)
                || TextUtils.isEmpty(Constants.ANDROID_ID)) {
            startDeviceIdLoader(context);
        }
        
        // Only the first element of the returned array is kept.
        Constants.NET_ENV = DeviceUtils.getNetworkAccessMode(context)[0];
    }
}
