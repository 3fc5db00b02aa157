/*
 * Caches feed ids in the realtime_feed table, one row per id, and reads the cached feeds back by
 * joining that table with the feed item table.
 */
package com.umeng.comm.core.beans.relation;

import activeandroid.ActiveAndroid;
import activeandroid.Model;
import activeandroid.annotation.Column;
import activeandroid.annotation.Table;
import activeandroid.query.Delete;
import activeandroid.query.Select;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

/**
 * 最新列表的feed缓存
 */
@Table(name = "realtime_feed")
public class RealTimeFeed extends Model implements DBRelationOP<List<FeedItem>> {
    /**
     * Unique per feed id, so saving a duplicate replaces the existing row instead of failing.
     */
    @Column(name = "feed_id", uniqueGroups = {"group"}, onUniqueConflicts = Column.ConflictAction.REPLACE)
    String feedId;

    protected RealTimeFeed() {
        super();
    }

    protected RealTimeFeed(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public void deleteById(String entityId) {
        if (!TextUtils.isEmpty(entityId)) {
            new Delete().from(RealTimeFeed.class).where("feed_id=?", entityId).execute();
        }
    }

    @Override
    public List<FeedItem> queryById(String entityId) {
        // Ignores entityId and returns every feed item that has a cache row, in ascending row Id
        // order.
        return new Select().from(FeedItem.class).innerJoin(RealTimeFeed.class).on("feeditem._id=realtime_feed.feed_id").orderBy("realtime_feed.Id ASC").execute();

    }

    @Override
    public int queryCountById(String entityId) {
        int count = 0;
        if (!TextUtils.isEmpty(entityId)) {
            // Only 0 or 1, since feed_id is unique.
            count = new Select().from(RealTimeFeed.class).where("feed_id=?", entityId).count();
        }
        return count;
    }

    @Override
    public void saveEntity() {
        ActiveAndroid.beginTransaction();
        try {
            save();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both calls run even if save threw, so the transaction is always ended.
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public final long updateEntity(String column, String[] names, String[] values) {
        // The column arguments are not used, and the whole row is saved.
        return save();
    }
}
