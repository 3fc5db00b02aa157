/*
 * Holds the table and column names for stored download records and builds the SQL text that
 * creates that table, adds later columns to an older table, and creates a unique index on the
 * video id. Each method only returns a string. Running it is up to the caller, and the database
 * helper's create and upgrade path runs the create and add-column statements.
 */
package com.tellenix.video.database;

public final class DownloadTableSchema {

    public static  final String TABLE_NAME = "downloadinfo";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIDEO_ID = "videoId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PROGRESS = "progress";
    public static final String COLUMN_PROGRESS_TEXT = "progressText";
    public static final String COLUMN_STATUS = "status";
    @Deprecated
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_FILE_SIZE = "FileSize";
    public static final String COLUMN_UPDATE_TIME = "UpdateTime";
    public static final String COLUMN_IMAGE_URL = "ImageUrl";
    public static final String COLUMN_DURATION = "Duration";


    /**
     * The full create statement already contains the four columns that the add-column methods
     * append, so a freshly created table needs none of the ALTER statements. It also declares a
     * definition column that no constant here names.
     */
    public static  final String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_VIDEO_ID + " VARCHAR, " +
                COLUMN_TITLE + " VARCHAR, " +
                COLUMN_PROGRESS + " INTEGER, " +
                COLUMN_PROGRESS_TEXT + " VARCHAR, "+
                COLUMN_STATUS + " INTEGER, " +
                COLUMN_CREATE_TIME + " DATETIME, " +
                "definition INTEGER ," + COLUMN_FILE_SIZE + " LONG DEFAULT 0" +
                " , " + COLUMN_UPDATE_TIME + " LONG DEFAULT 0" +
                " , " + COLUMN_IMAGE_URL + " VARCHAR  " +
                " , " + COLUMN_DURATION + " LONG " +
                " )";
    }

    /**
     * The default of 0 gives rows that existed before the column a size of 0. The
     * finished-download check treats a size of 0 as unknown and refreshes it from the file length.
     */
    public static final String addFileSizeColumnSql() {
        return "ALTER TABLE  "+ TABLE_NAME + " ADD COLUMN " + COLUMN_FILE_SIZE +" LONG DEFAULT 0 ";
    }

    public static final String addUpdateTimeColumnSql() {
        return "ALTER TABLE  "+ TABLE_NAME + " ADD COLUMN " + COLUMN_UPDATE_TIME +" LONG DEFAULT 0";
    }

    public static final String addImageUrlColumnSql() {
        return "ALTER TABLE  "+ TABLE_NAME + " ADD COLUMN " + COLUMN_IMAGE_URL +" VARCHAR ";
    }

    public static final String addDurationColumnSql() {
        return "ALTER TABLE  "+ TABLE_NAME + " ADD COLUMN " + COLUMN_DURATION + " LONG ";
    }





    private static final String INDEX_VIDEO_ID_NAME = "VideoIdIndex";
    /**
     * 视频Id 添加唯一性索引
     */
    @Deprecated
    public static final String createVideoIdIndexSql(){
        // Being UNIQUE, this index would fail to build if two rows already share a video id, and
        // once built it makes a second insert with the same video id fail.
        return "CREATE UNIQUE INDEX "+ INDEX_VIDEO_ID_NAME + " ON " + TABLE_NAME
                + " ( " + COLUMN_VIDEO_ID + " ) ";
    }
}
