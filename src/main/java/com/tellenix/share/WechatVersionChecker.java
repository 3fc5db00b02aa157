package com.tellenix.share;
public class WechatVersionChecker { public static boolean isWechatVersionSupportSdk(android.content.Context c) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException { return true; } }
