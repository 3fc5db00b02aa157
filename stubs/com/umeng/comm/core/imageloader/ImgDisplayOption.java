/*
 * Stand-in for the Umeng community SDK's ImgDisplayOption (com.umeng.comm.core.imageloader.ImgDisplayOption):
 * how the tree's DefaultImageLoader shows an image (images while loading and on failure, the size to decode when
 * the view has none yet, whether to load the original).
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Point;

public class ImgDisplayOption {

    public int mLoadingResId;
    public int mLoadFailedResId;
    public Point mDefaultImageSize;
    public boolean requestOrigin;

    /** the option used when none is given: the platform's broken-image picture on failure */
    public static ImgDisplayOption getCommonDisplayOption() {
        ImgDisplayOption option = new ImgDisplayOption();
        option.mLoadFailedResId = android.R.drawable.ic_menu_report_image;
        return option;
    }
}
