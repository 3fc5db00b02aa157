package com.tellenix.share;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads how the share SDK reaches WeChat from its settings file (assets/ShareSDK.xml): with the
 * Wechat entry's BypassApproval="true" the share goes through the WeChat client without the approved
 * app id, which takes text and images only.
 */
public class WechatVersionChecker {

    private static final String SETTINGS = "ShareSDK.xml";

    /**
     * @return true when WeChat is shared to bypassing approval (text and images only); false when the
     * Wechat entry is missing or says otherwise
     * @throws IOException            the settings file cannot be read
     * @throws XmlPullParserException the settings file is not well-formed
     */
    public static boolean isWechatVersionSupportSdk(Context context) throws XmlPullParserException, IOException {
        InputStream in = context.getAssets().open(SETTINGS);
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The file is read as UTF-8 whatever its XML declaration says.
            parser.setInput(in, "utf-8");
            // Only the first Wechat start tag counts; if it has no BypassApproval attribute, the
            // result is false.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Wechat".equals(parser.getName())) {
                    return "true".equals(parser.getAttributeValue(null, "BypassApproval"));
                }
            }
            return false;
        } finally {
            // The stream is closed on every path, including the early return and parse errors.
            in.close();
        }
    }
}
