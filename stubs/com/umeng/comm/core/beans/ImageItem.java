/*
 * Stand-in for the Umeng community SDK's ImageItem (com.umeng.comm.core.beans.ImageItem): an image of a feed,
 * comment or topic in its three sizes, as the tree's JsonObjectUtils fills it.
 */
package com.umeng.comm.core.beans;

public class ImageItem {

    public String feedId;
    public String commentId;
    public String thumbnail;
    public String middleImageUrl;
    public String originImageUrl;
    public String format;
}
