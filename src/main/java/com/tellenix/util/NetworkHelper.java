/*
 * Answers connectivity and SIM questions through ConnectivityManager and TelephonyManager, using a
 * context held in a static field. isSimMissing, built on getPhoneNumber, gates the roaming, mobile
 * and network-type checks, so missing SIM data reads as no mobile network. NetUtil calls
 * isNetworkAvailable to decide whether to fall back to its cache.
 */
package com.tellenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class NetworkHelper {
    private static String TAG = "NetWorkHelper";
    /**
     * Set only when the singleton is created, so the first caller's context stays for the whole
     * process.
     */
    private static Context context;
    public static Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");

    /**
     * Package-private result type of getNetworkType.
     */
    enum NetworkType {
        Wifi, MobileNet, NoConnect
    }

    private NetworkHelper() {
    }

    private static NetworkHelper instance;
    /**
     * Synchronized, so concurrent first calls still create one instance; the context of later
     * calls is ignored.
     */
    public static synchronized NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper();
            NetworkHelper.context = context;
        }
        return instance;
    }

    /**
     * Returns true only when there is an active network and it reports itself available; a missing
     * manager or no active network gives false.
     */
    public  boolean isNetworkAvailable() {
        boolean result = false;

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            LogUtils.logWarn(TAG, "couldn't get connectivity manager");
            Log.d(TAG, "network is not available");
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                boolean isAvailable = activeNetwork.isAvailable();
                if (isAvailable) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }


        }
        return result;
    }

    /**
     * Scans every network the manager knows and returns true at the first one in CONNECTED state.
     */
    @Deprecated
    public boolean isConnected() {

        boolean result = false;
        final ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo[] netInfo = connectivityManager
                    .getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    NetworkInfo.State stateCur = netInfo[i].getState();
                    if (stateCur == NetworkInfo.State.CONNECTED) {
                        result = true;
                        return true;
                    }
                }
            }
        }
        return result;
    }


    public boolean isMobileRoaming() {

        boolean result = false;

        // With no SIM detected, roaming is reported as false without asking the network.
        if (isSimMissing()) {
            return result;
        }

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            LogUtils.logWarn(TAG, "couldn't get connectivity manager");
        } else {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // Roaming is checked only when the active network is mobile; Wi-Fi and other types
            // give false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                TelephonyManager telMan =
                        (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telMan != null && telMan.isNetworkRoaming()) {
                    result = true;
                    Log.d(TAG, "network is roaming");
                } else {
                    Log.d(TAG, "network is not roaming");
                }
            } else {
                Log.d(TAG, "not using mobile network");
            }
        }
        return result;
    }



    public boolean isMobileConnected() {

        boolean result = false;


        // A missing SIM gives false before the mobile network is looked up.
        if (isSimMissing()) {
            return result;
        }

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connecting counts as connected here.
        NetworkInfo netMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return netMobile.isConnectedOrConnecting();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Connecting counts as connected, as in isMobileConnected.
        return netWifi.isConnectedOrConnecting();
    }

    /**
     * Wi-Fi wins when it is connected or connecting; otherwise the mobile state decides, and the
     * result falls back to NoConnect.
     */
    public NetworkType getNetworkType() {
        NetworkType type = NetworkType.NoConnect;
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            type = NetworkType.Wifi;
        } else {
            // When the SIM is missing, state keeps the Wi-Fi value, which already failed the test
            // above, so the result is NoConnect.
            if (!isSimMissing()) {
                state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                type = NetworkType.MobileNet;
            } else {
                type = NetworkType.NoConnect;
            }
        }

        return type;
    }

    /**
     * Despite the annotation, null from the telephony service becomes "".
     */
    @Nullable
    public String getPhoneNumber() {
        TelephonyManager telManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android this and getDeviceId below need the phone-state permission.
        String number = telManager.getLine1Number();
        if (number == null) {
            number = "";
        }
        // Numbers of 10 characters or fewer are treated as unknown: a 7-character number returns
        // "", while an 11-character one is returned as is.
        return number.length() > 10 ? number : "";
    }

    /**
     * Treats the SIM as missing when the SIM state is absent, or when both the device ID and a
     * phone number longer than 10 characters are unavailable.
     */
    public boolean isSimMissing() {
        String number = getPhoneNumber();
        TelephonyManager telManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = telManager.getDeviceId();
        /*
         * 这两项数据动态获取，未插SIM卡、丢失SIM卡都可以感知
         */
        if (telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                || (TextUtils.isEmpty(deviceID) && TextUtils.isEmpty(number))) {
            return true;
        } else {
            return false;
        }
    }
}
