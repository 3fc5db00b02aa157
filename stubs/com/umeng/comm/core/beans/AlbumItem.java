/*
 * Stand-in for the Umeng community SDK's AlbumItem (com.umeng.comm.core.beans.AlbumItem): the images of one feed
 * in a user's album.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {

    public String feedId;
    public long seq;
    public String createTime;
    public ImageItem cover;
    public List<ImageItem> images = new ArrayList<ImageItem>();
}
