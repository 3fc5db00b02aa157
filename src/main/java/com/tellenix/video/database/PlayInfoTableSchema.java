/*
 * Names the play-record table and builds its create statement. Each row holds one video's record
 * as serialized text, and the video id is unique, so there is at most one row per video. The price
 * id and update time sit in their own columns so they can be filtered on.
 */
package com.tellenix.video.database;

public final class PlayInfoTableSchema {

    public static final String TABLE_NAME =  "VideoPlayInfo";
    public static final String COLUMN_UPDATE_TIME =  "UpdateTime";
    public static final String COLUMN_PRICE_ID =  "PriceId";
    public static final String COLUMN_VIDEO_ID =  "VideoId";
    public static final String COLUMN_VIDEO_INFO_BEAN =  "VideoInfoBean";


    public static  final String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + " ( "+
                COLUMN_UPDATE_TIME + " LONG , "+
                COLUMN_PRICE_ID + " VERCHAR , "+
                COLUMN_VIDEO_ID + " VERCHAR UNIQUE, "+
                COLUMN_VIDEO_INFO_BEAN + " VERCHAR )";
    }

}
