/*
 * Reads and writes the download and play-record tables through the shared helper. Download rows go
 * through a template object and the row mapper, while play records are written in one locked
 * transaction and read with cursors closed in finally. The checked queries compare rows with files
 * on disk, deleting rows whose file is gone and removing them from the memory cache too. A batch
 * save of play records also writes each saved record to the viewing log and posts an event-bus
 * message when at least one row was written.
 */
package com.tellenix.video.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tellenix.bean.eslog.UserVideoInfo;
import com.tellenix.bean.eventbusmsg.VideoPlayInfoMessage;
import com.tellenix.database2.LogDbOperator;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.video.storage.VideoCacheManager;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class VideoDbManager {

    public static final String TAG = "VideoDBManager";
    /**
     * In this class, only the batch play-record save and the bulk pause update take this lock, and
     * each releases it in its finally block.
     */
    static Lock lock = new ReentrantLock();

    private static VideoDbManager instance = null;
    /**
     * Static and set by the private constructor from the helper's singleton, so every use of this
     * class goes through the same helper.
     */
    private static SQLiteOpenHelper dbHelper;
    private VideoDbManager(Context context){
        dbHelper = VideoDatabaseHelper.getInstance(context);
    }

    /**
     * As with the helper, only the first call's context is used to build the manager.
     */
    public static VideoDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoDbManager.class){
                if (instance == null) {
                    instance = new VideoDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存视频下载信息
     * 插入返回 true，更新返回 false
     * @param videoDownloadInfo
     * @return
     */
    public boolean saveDownloadInfo(VideoDownloadInfo videoDownloadInfo){
        // Existence is decided by video id alone, so any row with the same video id leads to an
        // update, whatever the passed record's id field holds.
        VideoDownloadInfo videoDownloadInfoInDB = findDownloadInfo(videoDownloadInfo.getVideoId());
        if(videoDownloadInfoInDB == null) {
            insertDownloadInfo(videoDownloadInfo);
            return true;
        } else {
            updateDownloadInfo(videoDownloadInfo);
            return false;
        }
    }

    /**
     * 查询下载信息
     * @param videoId
     * @return
     */
    public VideoDownloadInfo findDownloadInfo(String videoId){
        // The video id is bound as a parameter. The row mapper builds the result from the stored
        // JSON or, failing that, from the individual columns.
        return new VideoDbTemplate().queryOne(new VideoDownloadInfoRowMapper(), DownloadTableSchema.TABLE_NAME, null,
                DownloadTableSchema.COLUMN_VIDEO_ID + " = ?", new String[]{videoId}, null, null, null, null);
    }

    /**
     * 批量读取下载信息
     * @param videoIds
     * @return
     */
    public ConcurrentHashMap<String, VideoDownloadInfo> findDownloadInfoMap(String videoIds) {
        ConcurrentHashMap<String, VideoDownloadInfo> videoInfoMap = new ConcurrentHashMap<>();
        // The ids string goes into the SQL text unchanged and no parameters are bound, so the
        // caller must pass a comma-separated list already in SQL form.
        String where = " " + DownloadTableSchema.COLUMN_VIDEO_ID + " in (" + videoIds +")";
        List<VideoDownloadInfo> downloadInfoList = new VideoDbTemplate().queryList(new VideoDownloadInfoRowMapper(),
                DownloadTableSchema.TABLE_NAME, null, where, null, null, null, null, null);
        if(!CollectionUtils.isEmpty(downloadInfoList)) {
            for (VideoDownloadInfo videoDownloadInfo : downloadInfoList) {
                // Keyed by video id, so if two rows share an id, the one later in cursor order
                // replaces the earlier.
                videoInfoMap.put(videoDownloadInfo.getVideoId(), videoDownloadInfo);
            }
        }
        return videoInfoMap;
    }

    /**
     * 插入下载信息
     * @param videoDownloadInfo
     * @return
     */
    public boolean insertDownloadInfo(VideoDownloadInfo videoDownloadInfo) {
        // The id is left out of the values when it is 0, so AUTOINCREMENT assigns a new key.
        ContentValues values = toContentValues(videoDownloadInfo);
        return new VideoDbTemplate().insert(DownloadTableSchema.TABLE_NAME,null,values) != 0;
    }


    /**
     * 更新下载信息
     * @param videoDownloadInfo
     * @return
     */
    public boolean updateDownloadInfo(final VideoDownloadInfo videoDownloadInfo) {
        // Every row whose video id matches gets all the values built by toContentValues, including
        // the JSON copy in progressText.
        final ContentValues values = toContentValues(videoDownloadInfo);
        long row = new VideoDbTemplate().execute(new VideoDbTemplate.DbWriter() {
            @Override
            public long write(SQLiteDatabase db) {
                db.update(DownloadTableSchema.TABLE_NAME, values, DownloadTableSchema.COLUMN_VIDEO_ID + " =? ", new String[]{videoDownloadInfo.getVideoId()});
                return 0;
            }
        });
        return row != 0;
    }


    public boolean deleteDownloadInfo(String videoId) {

        // Deletes every row with this video id, then drops the memory cache entry even when no row
        // matched.
        int deleteCount = new VideoDbTemplate().deleteWhere(DownloadTableSchema.TABLE_NAME, DownloadTableSchema.COLUMN_VIDEO_ID, videoId);
        // 删除内存缓存
        VideoCacheManager.getInstance().deleteDownloadInfo(videoId);
        return deleteCount != 0;
    }


    /**
     * 查询未完成的下载
     * @return
     */
    public List<VideoDownloadInfo> findUnfinishedDownloads(){
        // Unfinished means any status code other than Finished or Canceled, so paused, waiting and
        // downloading rows are all returned.
        return new VideoDbTemplate().queryList(new VideoDownloadInfoRowMapper(), DownloadTableSchema.TABLE_NAME, null,
                DownloadTableSchema.COLUMN_STATUS + " != " +DownloadStatus.Finished.getStateCode() +
                        " AND " +DownloadTableSchema.COLUMN_STATUS + " != " +DownloadStatus.Canceled.getStateCode(), null, null,
                null, null,null);

    }

    /**
     * 查询未完成的下载，并删除本地文件已经被删除的数据项
     * @return
     */
    public List<VideoDownloadInfo> getUnfinishedDownloadsChecked() {
        // The check is not just a filter: rows whose file is missing are also deleted from the
        // database and the memory cache.
        return removeMissingFiles(findUnfinishedDownloads());
    }


    /**
     * 查询所有下载完成的任务
     * @return
     */
    public List<VideoDownloadInfo> findFinishedDownloads(){
        return new VideoDbTemplate().queryList(new VideoDownloadInfoRowMapper(), DownloadTableSchema.TABLE_NAME, null,
                DownloadTableSchema.COLUMN_STATUS + " = " +DownloadStatus.Finished.getStateCode(), null, null,
                null, null,null);

    }

    /**
     * 查询所有下载好的任务，并删除本地文件已经被删除的数据项
     * @return
     */
    public List<VideoDownloadInfo> getFinishedDownloadsChecked() {
        // Applies the same file check as removeMissingFiles to the finished list. A row whose file
        // is missing is deleted from the database and cache and left out of the returned list.
        List<VideoDownloadInfo> downloadInfos = findFinishedDownloads();

        List<VideoDownloadInfo> toRemove = new ArrayList<>();
        for(VideoDownloadInfo info : downloadInfos) {
            // The file path is derived from the title alone, so a record is only found on disk if
            // its title still matches the name the file was saved under.
            String videoPath = VideoPathUtil.getVideoPath(info.getTitle());
            File file = new File(videoPath);
            if(!file.exists()) {
                toRemove.add(info);
                // 清楚数据库中的记录
                deleteDownloadInfo(info.getVideoId());
            } else {
                // 刷新文件大小
                if(info.getFileSize() == 0) {
                    info.setFileSize(file.length());
                }
            }
        }

        if(!CollectionUtils.isEmpty(toRemove)) {
            // Removal happens after the loop because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            downloadInfos.removeAll(toRemove);
        }
        return downloadInfos;
    }


    /**
     * 查询所有下载任务（下载完成或者未完成）
     * @return
     */
    public List<VideoDownloadInfo> findAllDownloads(){
        // With every filter null, all rows are returned in whatever order the database gives.
        return new VideoDbTemplate().queryList(new VideoDownloadInfoRowMapper(), DownloadTableSchema.TABLE_NAME, null,
                null, null, null,
                null, null,null);

    }

    private void notifyPlayInfoChanged(){
        // 发送消息
        VideoPlayInfoMessage message = new VideoPlayInfoMessage();
        // The message carries no data, so subscribers learn only that play records changed and
        // must read them again.
        EventBus.getDefault().post(message);
    }

    /**
     * 批量保存播放信息，并写入观看日志
     * @param playInfoMap
     * @return
     */
    public int savePlayInfos(Map<String, VideoPlayInfoBean> playInfoMap){
        // Counts the records written. A null or empty map skips all work and returns 0.
        int result = 0;
        if(!CollectionUtils.isEmpty(playInfoMap)){
            SQLiteDatabase db = null;
            StringBuilder builder = new StringBuilder();
            // REPLACE relies on the unique VideoId column: an existing row for the same video is
            // deleted and a new one inserted, so each video keeps a single record.
            builder.append("REPLACE INTO ").append(PlayInfoTableSchema.TABLE_NAME)
                    .append(" ( ").append(PlayInfoTableSchema.COLUMN_UPDATE_TIME).append(" , ")
                    .append(PlayInfoTableSchema.COLUMN_PRICE_ID).append(" , ")
                    .append(PlayInfoTableSchema.COLUMN_VIDEO_ID).append(" , ")
                    .append(PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN)
                    .append(" ) VALUES (?,?,?,?)");
            try{
                lock.lock();
                db = dbHelper.getReadableDatabase();
                // One transaction covers the whole batch. If any statement or log insert throws,
                // the catch logs it, setTransactionSuccessful is skipped, and endTransaction rolls
                // back every row of this batch.
                db.beginTransaction();
                SQLiteStatement stmt;
                for(Map.Entry<String, VideoPlayInfoBean> entry : playInfoMap.entrySet()){
                    VideoPlayInfoBean value = entry.getValue();
                    // Only records flagged as changed in memory are written, and only those get a
                    // log entry.
                    if(value.isHasUpdateInMemory()) {
                        // End time is taken before the position is reset, so the log keeps the
                        // watched duration while the row stores position 0.
                        UserVideoInfo userVideoInfo = value.getUserVideoInfo();
                        // For example, a begin time of 1000 and a position of 250 give an end time
                        // of 1250.
                        userVideoInfo.setEndTime(userVideoInfo.getBeginTime() + value.getPosition());
                        if(value.isHasFinishWatch()) {
                            // 若完整观看则置位0
                            value.setPosition(0);
                        }
                        // 保存数据库
                        stmt = db.compileStatement(builder.toString());
                        stmt.bindLong(1, value.getUpdataTime());
                        // bindString throws IllegalArgumentException on null, so a missing price
                        // id is stored as the string 0 instead.
                        stmt.bindString(2, value.getPriceId() == null? "0" : value.getPriceId());
                        stmt.bindString(3, value.getVideoId());
                        // The whole bean is stored through its toString, which the readers parse
                        // back with objectFromData, so toString must produce text that
                        // objectFromData can read.
                        stmt.bindString(4, value.toString());
                        stmt.execute();
                        stmt.clearBindings();
                        result ++;


                        // 将观看的日志插数据库logDb
                        userVideoInfo.setVideoId(value.getVideoId());
                        LogDbOperator.insertLog(EverStarApplication.getInstance(), userVideoInfo);

                    }
                }
                db.setTransactionSuccessful();

            } catch (Exception e){
                LogUtils.exceptionFor(VideoDbManager.class,e);
            }finally {
                // db stays null only when opening the database failed, and then no transaction was
                // begun.
                if(db!= null) {
                    db.endTransaction();
                }
                lock.unlock();
                // Posted only after the lock is released, and only when at least one record was
                // written.
                if(result !=0) {
                    notifyPlayInfoChanged();
                }
            }

        }
        return result;
    }

    public ConcurrentHashMap<String,VideoPlayInfoBean> findPlayInfosByPriceId(String priceId){
        // Returns null for a null or empty price id, but an empty map when nothing matches or the
        // query fails.
        ConcurrentHashMap<String,VideoPlayInfoBean> resultMap = null;
        if(!TextUtils.isEmpty(priceId)){
            resultMap = new ConcurrentHashMap<>();
            Cursor cursor = null;
            try{
                // The cursor is closed in finally.
                cursor = dbHelper.getReadableDatabase().query(PlayInfoTableSchema.TABLE_NAME,
                        new String[] {PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN},
                        PlayInfoTableSchema.COLUMN_PRICE_ID +" =?" ,new String[]{priceId}, null,null,null);
                // Rows with empty text, or whose text parses to null, are skipped.
                while (cursor.moveToNext()){
                    String videoInfoJson = cursor.getString(0);
                    VideoPlayInfoBean videoPlayInfoBean = null;
                    if(!TextUtils.isEmpty(videoInfoJson)) {
                        videoPlayInfoBean = VideoPlayInfoBean.objectFromData(videoInfoJson);
                    }
                    if(videoPlayInfoBean != null) {
                        resultMap.put(videoPlayInfoBean.getVideoId(),videoPlayInfoBean);
                    }
                }
            } catch (Exception e) {
                LogUtils.exceptionFor(VideoDbManager.class,e);
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return resultMap;
    }

    /**
     * 最近观看的数据
     * @param priceId
     * @return
     */
    public VideoPlayInfoBean findLatestPlayInfo(String priceId) {
        // Returns null when nothing matches or when the query throws. A null price id also ends
        // here, because binding null throws and the catch handles it.
        VideoPlayInfoBean videoInfo = null;
        Cursor cursor = null;
        try{
            StringBuilder builder = new StringBuilder();
            String sql = builder.append("SELECT ").append(PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN).append(" FROM ").append(PlayInfoTableSchema.TABLE_NAME)
                    .append(" WHERE ").append(PlayInfoTableSchema.COLUMN_UPDATE_TIME).append(" = ( SELECT MAX( ").append(PlayInfoTableSchema.COLUMN_UPDATE_TIME)
                    .append(" ) FROM ").append(PlayInfoTableSchema.TABLE_NAME)
                    .append(" WHERE ").append(PlayInfoTableSchema.COLUMN_PRICE_ID).append(" = ? )")
                    .toString();
            // The price id is bound as a parameter into the inner query that finds the largest
            // update time.
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{priceId});
            // Only the first result row is read. If several rows share the largest time, the
            // database decides which comes first.
            if(cursor.moveToNext()){
                String videoJson = cursor.getString(cursor.getColumnIndex(PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN));
                videoInfo = VideoPlayInfoBean.objectFromData(videoJson);
            }
        }catch (Exception e){
            LogUtils.exceptionFor(VideoDbManager.class,e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return videoInfo;
    }
    /**
     * 查询播放记录
     * @param videoId
     * @return
     */
    public VideoPlayInfoBean findPlayInfo(String videoId){
        // The projection holds only the bean column, so the mapper reads column 0 and returns null
        // for empty text.
        return new VideoDbTemplate().queryOne(new VideoDbTemplate.RowMapper<VideoPlayInfoBean>() {
            @Override
            public VideoPlayInfoBean mapRow(Cursor c, int index) {
                String videoInfoJson = c.getString(0);
                VideoPlayInfoBean videoPlayInfoBean = null;
                if(!TextUtils.isEmpty(videoInfoJson)) {
                    videoPlayInfoBean = VideoPlayInfoBean.objectFromData(videoInfoJson);
                }
                return videoPlayInfoBean;
            }
        },
        PlayInfoTableSchema.TABLE_NAME,new String[] {PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN},
        PlayInfoTableSchema.COLUMN_VIDEO_ID + " = ?",
        new String[]{videoId}, null,
        null, null,null);
    }


    @NonNull
    private ContentValues toContentValues(VideoDownloadInfo videoDownloadInfo){
        ContentValues contentValues = new ContentValues();
        // An id of 0 means the record has no key yet. Leaving it out lets insert assign one and
        // keeps update from touching the key.
        if(videoDownloadInfo.getId() != 0){
            contentValues.put(DownloadTableSchema.COLUMN_ID, videoDownloadInfo.getId());
        }
        contentValues.put(DownloadTableSchema.COLUMN_VIDEO_ID, videoDownloadInfo.getVideoId());
        contentValues.put(DownloadTableSchema.COLUMN_TITLE, videoDownloadInfo.getTitle());
        contentValues.put(DownloadTableSchema.COLUMN_PROGRESS, videoDownloadInfo.getProgress());
        // progressText holds the whole record as JSON, which the row mapper reads first. The
        // separate columns repeat its fields for filtering and as a fallback.
        contentValues.put(DownloadTableSchema.COLUMN_PROGRESS_TEXT, videoDownloadInfo.toJson());
        contentValues.put(DownloadTableSchema.COLUMN_STATUS, videoDownloadInfo.getState());
        contentValues.put(DownloadTableSchema.COLUMN_FILE_SIZE, videoDownloadInfo.getFileSize());
        contentValues.put(DownloadTableSchema.COLUMN_IMAGE_URL, videoDownloadInfo.getImgUrl());
        contentValues.put(DownloadTableSchema.COLUMN_UPDATE_TIME, videoDownloadInfo.getUpdateTime());
        contentValues.put(DownloadTableSchema.COLUMN_DURATION, videoDownloadInfo.getDuration());
        return contentValues;
    }


    /**
     * 检查数据库下载中的数据项所存储的文件是否真正存在，不存在则删除
     * @return
     */
    public List<VideoDownloadInfo> removeMissingFiles(List<VideoDownloadInfo> downloadInfos) {
        // A null or empty list is returned as given, with no file checks.
        if(!CollectionUtils.isEmpty(downloadInfos)) {
            List<VideoDownloadInfo> toRemove = new ArrayList<>();
            for(VideoDownloadInfo info : downloadInfos) {
                String videoPath = VideoPathUtil.getVideoPath(info.getTitle());
                File file = new File(videoPath);
                if(!file.exists()) {
                    toRemove.add(info);
                    // 清楚数据库中的记录
                    deleteDownloadInfo(info.getVideoId());
                } else {
                    // 刷新文件大小
                    if(info.getFileSize() == 0) {
                        info.setFileSize(file.length());
                    }
                }
            }

            if(!CollectionUtils.isEmpty(toRemove)) {
                downloadInfos.removeAll(toRemove);
            }
        }
        return downloadInfos;
    }

    /**
     * 获取播放信息
     * @param videoIds
     * @return
     */
    public ConcurrentHashMap<String, VideoPlayInfoBean> loadPlayInfos(ArrayList<String> videoIds) {
        // Stays null when the id list is null or empty; otherwise the result is a map, empty if
        // the query fails.
        ConcurrentHashMap<String, VideoPlayInfoBean> videoPlayInfos = null;
        if (!CollectionUtils.isEmpty(videoIds)) {
            videoPlayInfos = new ConcurrentHashMap<>();
            StringBuilder builder = new StringBuilder();
            // One "?" per id: three ids give "?,?,?,", and the next line cuts the trailing comma.
            // The ids are bound in the same order.
            for (String videoId : videoIds) {
                builder.append("?").append(",");
            }
            String placeholders = builder.substring(0, builder.length() -1);
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(PlayInfoTableSchema.TABLE_NAME,
                        new String[] {PlayInfoTableSchema.COLUMN_VIDEO_INFO_BEAN},
                        PlayInfoTableSchema.COLUMN_VIDEO_ID + " in("+ placeholders +")" ,
                        videoIds.toArray(new String[0]), null,null,null);
                while (cursor.moveToNext()){
                    String videoInfoJson = cursor.getString(0);
                    VideoPlayInfoBean videoPlayInfoBean = null;
                    if(!TextUtils.isEmpty(videoInfoJson)) {
                        videoPlayInfoBean = VideoPlayInfoBean.objectFromData(videoInfoJson);
                    }
                    if(videoPlayInfoBean != null) {
                        videoPlayInfos.put(videoPlayInfoBean.getVideoId(), videoPlayInfoBean);
                    }
                }
            } catch (Exception e) {
                LogUtils.exceptionFor(VideoDbManager.class,e);
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return videoPlayInfos;
    }


    /**
     * 更新正在进行下载或等待下载的数据项为暂停状态
     */
    public void pauseUnfinishedDownloads() {
        try {
            lock.lock();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 更新未完成的下载状态
            ContentValues values = new ContentValues();
            // Sets Downloading and Waiting rows to the Paused status code (300).
            values.put(DownloadTableSchema.COLUMN_STATUS, DownloadStatus.Paused.getStateCode());

            // The status codes are bound as decimal strings. They still match because SQLite
            // applies the INTEGER column's numeric affinity to the bound text before comparing.
            db.update(DownloadTableSchema.TABLE_NAME, values, DownloadTableSchema.COLUMN_STATUS + " =? OR "
                            + " " + DownloadTableSchema.COLUMN_STATUS + " =?"
                    , new String[]{DownloadStatus.Downloading.getStateCode() + "",
                            DownloadStatus.Waiting.getStateCode() + ""});
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            lock.unlock();
        }
    }
}
