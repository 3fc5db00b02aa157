/*
 * Stand-in for the Umeng community SDK's Constants (com.umeng.comm.core.constants.Constants): the community
 * service's address, page size, timeouts, image limits and the device facts sent with requests. The request
 * signing secret is not in the tree and stays empty.
 */
package com.umeng.comm.core.constants;

public class Constants {

    /** the community service; requests reach the server stand-in through the app's setting (see Request) */
    public static final String BASE_URL = "http://community.learnapp.example/";
    /** the signing secret: the tree does not hold it */
    public static final String UMENG_SECRET = "";
    /** page size of list requests */
    public static final int COUNT = 20;
    /** the mark around a topic's name */
    public static final String TOPIC_GAT = "#";
    public static final int CONNECTION_TIME_OUT = 10 * 1000;
    public static final int SOCKET_READ_TIME_OUT = 30 * 1000;
    public static final int BITMAP_WIDTH = 1024;
    public static final int BITMAP_HEIGHT = 1024;
    public static final int BITMAP_BYTES_LIMIT = 300 * 1024;

    /** the session cookie the service last set */
    public static String COOKIE = "";
    public static String DEVICE_ID = "";
    public static String MAC = "";
    public static String IMEI = "";
    public static String ANDROID_ID = "";
    public static String SN = "";
    public static String NET_ENV = "";
}
