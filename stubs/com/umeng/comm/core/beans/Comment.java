/*
 * Stand-in for the Umeng community SDK's Comment (com.umeng.comm.core.beans.Comment): a comment on a feed, with
 * the fields that the app and the tree's JsonObjectUtils use; nextPageUrl is the address of the page after the one
 * the comment came in.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    public String id;
    public String feedId;
    public String text;
    public String createTime;
    public CommUser creator;
    public int likeCount;
    public boolean liked;
    public String customField;
    public int floor;
    public int addScore;
    public int status;
    public int permission;
    public Comment childComment;
    public String replyCommentId;
    public CommUser replyUser;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
    public String nextPageUrl;

    @Override
    public String toString() {
        return "Comment{id=" + id + ", feedId=" + feedId + ", text=" + text + "}";
    }
}
