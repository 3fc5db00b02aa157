/*
 * Stand-in for the Umeng community SDK's FeedItem (com.umeng.comm.core.beans.FeedItem): a feed (a post that
 * comments hang on). Stored by the ActiveAndroid stand-in in the table feeditem, keyed by _id, which the tree's
 * RealTimeFeed joins on.
 */
package com.umeng.comm.core.beans;

import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

@Table(name = "feeditem")
public class FeedItem extends Model {

    @Column(name = "_id", uniqueGroups = {"id"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String id;
    @Column(name = "content")
    public String text;
    @Column(name = "create_time")
    public String createTime;
    @Column(name = "comment_count")
    public int commentCount;
    @Column(name = "like_count")
    public int likeCount;
    public CommUser creator;

    @Override
    public String toString() {
        return "FeedItem{id=" + id + ", text=" + text + ", commentCount=" + commentCount + "}";
    }
}
