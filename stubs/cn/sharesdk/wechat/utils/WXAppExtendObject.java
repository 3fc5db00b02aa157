/*
 * Stand-in for ShareSDK's WeChat WXAppExtendObject (a share service, not rebuilt): the app
 * content a WeChat message carries back to the app.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
