/*
 * Stand-in for the Umeng community SDK's Topic (com.umeng.comm.core.beans.Topic): a topic, as the tree's
 * JsonObjectUtils fills it.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

public class Topic {

    public String id;
    public String name;
    public String desc;
    public String createTime;
    public boolean isFocused;
    public long feedCount;
    public long fansCount;
    public String icon;
    public String customField;
    public List<ImageItem> imageItems = new ArrayList<ImageItem>();
}
