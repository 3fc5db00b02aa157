/*
 * Stand-in for ShareSDK's Platform (a share service, not rebuilt): a plain stand-in. share()
 * reaches no network or app; it reports to the listener the outcome a run has set with
 * ShareSDK.setShareOutcome (cancelled unless a test sets otherwise).
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;

    private static final int ACTION_SHARE = 9;

    private final String name;
    private final int sortId;
    private PlatformActionListener listener;

    protected Platform(String name, int sortId) {
        this.name = name;
        this.sortId = sortId;
    }

    public String getName() {
        return name;
    }

    public int getSortId() {
        return sortId;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Nothing is sent; the listener gets the outcome set with ShareSDK.setShareOutcome, where
        // ShareSDK shares through the platform's app or service.
        report(listener);
    }

    private void report(PlatformActionListener to) {
        if (to == null) {
            return;
        }
        switch (ShareSDK.getShareOutcome()) {
            case ShareSDK.OUTCOME_ERROR:
                to.onError(this, ACTION_SHARE, new Throwable("share to " + name + " failed"));
                break;
            case ShareSDK.OUTCOME_CANCEL:
                to.onCancel(this, ACTION_SHARE);
                break;
            default:
                to.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
                break;
        }
    }

    /** The content of one share; the stand-in keeps it only for the platform it is handed to. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;
        private int shareType = SHARE_TEXT;
        private Bitmap imageData;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
