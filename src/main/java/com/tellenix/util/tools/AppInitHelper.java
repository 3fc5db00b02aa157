/*
 * Pushes locally queued user changes to the server and pulls cloud data down, both only for a
 * logged-in user. uploadPendingData reads the pending queue from DatabaseAdapter and sorts each
 * entry by table and operation flag into three comma-separated id strings and a list of note
 * entries. It then calls one task for each non-empty group on the calling thread. syncUserData
 * downloads wrong-set, favorite and note data only when the network is up and either the local
 * tables are all empty or the sync_cloud preference is set.
 */
package com.tellenix.util.tools;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.global.EverStarApplication;
import com.tellenix.sync.DeleteFavoriteTask;
import com.tellenix.sync.DeleteFavoriteTask2;
import com.tellenix.sync.DeleteWrongOptionTask;
import com.tellenix.sync.NoteSyncTask;
import com.tellenix.sync.ObtainWrongSetTask;
import com.tellenix.sync.UploadNotesTask;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.video.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInitHelper {

  /**
   * Returns false without reading the queue when no user is logged in. Otherwise it returns true,
   * even when nothing was pending.
   */
  public static boolean uploadPendingData() {
    Context context = EverStarApplication.getInstance();
    if (!EverStarApplication.userInfo.hasLogin()) {
      return false;
    }
    // 收集本地待上传的数据
    List<UploadUserInfo> pendingUploads = DatabaseAdapter.getUploadList(context);
    List<UploadUserInfo> noteUploads = new ArrayList<UploadUserInfo>();
    StringBuilder deleteCollectIds = new StringBuilder();
    StringBuilder removedFavoriteIds = new StringBuilder();
    StringBuilder deletewrongIds = new StringBuilder();
    // Collection entries are split by flag: ADD ids go to deleteCollectIds and any other flag to
    // removedFavoriteIds. Wrong-set entries count only when their flag is not ADD, and note
    // entries are kept whole.
    for (int i = 0; i < pendingUploads.size(); i++) {
      if (pendingUploads.get(i).getTableinfo() == UploadUserInfo.Table_Collection) {
        if (pendingUploads.get(i).getOperflag() == UploadUserInfo.ADD) {
          // A comma goes in only before the second and later ids, so test ids 5 then 9 give "5,9".
          if (deleteCollectIds.length() > 0) {
            deleteCollectIds.append(",");
          }
          deleteCollectIds.append(pendingUploads.get(i).getTestid());
        } else {
          if (removedFavoriteIds.length() > 0) {
            removedFavoriteIds.append(",");
          }
          removedFavoriteIds.append(pendingUploads.get(i).getTestid());
        }
      } else if (pendingUploads.get(i).getTableinfo() == UploadUserInfo.Table_WrongSet) {
        if (pendingUploads.get(i).getOperflag() != UploadUserInfo.ADD) {
          if (deletewrongIds.length() > 0) {
            deletewrongIds.append(",");
          }
          deletewrongIds.append(pendingUploads.get(i).getTestid());
        }

      } else if (pendingUploads.get(i).getTableinfo() == UploadUserInfo.Table_Note) {
        noteUploads.add(pendingUploads.get(i));
      } else if (pendingUploads.get(i).getTableinfo() == 4) {
      }
    }
    // 上传这些数据
    if (!TextUtils.isEmpty(deleteCollectIds)) {
      new DeleteFavoriteTask2(deleteCollectIds.toString()).deleteFavorite();
    }
    if (!TextUtils.isEmpty(removedFavoriteIds)) {
      new DeleteFavoriteTask(removedFavoriteIds.toString()).deleteFavorite();
    }
    if (!TextUtils.isEmpty(deletewrongIds)) {
      new DeleteWrongOptionTask(deletewrongIds.toString()).deleteWrongOption();
    }
  // 批量上传笔记
    if (noteUploads.size() > 0) {
      uploadNotes(noteUploads);
    }

   return  true;


  }


  /**
   * 上传本地数据到服务端
   */
  public static void uploadNotes(List<UploadUserInfo> uploads) {
    new UploadNotesTask(uploads).run();
  }

  /**
   * Returns null for an empty list and otherwise one JSON object per entry. For example, test id
   * 12, flag 1 and note "a" give QuestionId "12" as a string through the concatenation, OperFlag 1
   * and MyNote "a". A null note leaves out the MyNote key, because JSONObject.put removes a key
   * given null.
   */
  public static String toJson(List<UploadUserInfo> uploads) {
    if (CollectionUtils.isEmpty(uploads)) {
      return null;
    }
    JSONArray array = new JSONArray();
    try {
      for (UploadUserInfo uploadUserInfo : uploads) {
        JSONObject object = new JSONObject();
        object.put("QuestionId", "" + uploadUserInfo.getTestid());
        object.put("OperFlag", uploadUserInfo.getOperflag());
        object.put("MyNote", uploadUserInfo.getMynote());
        array.put(object);
      }
    } catch (JSONException e) {
      // A JSONException stops the loop, and the objects added before it are still returned.
      e.printStackTrace();
    }

    return array.toString();
  }


  /**
   * 下载云端错题并同步本地
   */
  public static void syncUserData(Context context) {
    try {
      if (NetworkUtil.isNetworkAvailable(context)) {
        if (EverStarApplication.userInfo.hasLogin()) {
          int myNoteCount =
              TopicDataOperater.countJoinedTopics(context, "MyNote");
          int myWrongCount =
              TopicDataOperater.countJoinedTopics(context, "MyWrongSet");
          int myCollectCount =
              TopicDataOperater.countJoinedTopics(context, "MyFavorite");
          boolean mSyncCloud = SpUtil.getBoolean(context, "sync_cloud", false);
          // Sync runs when the three counts sum to zero or when sync_cloud is true. Counts of 2, 0
          // and 0 without the flag skip it.
          if ((myNoteCount + myWrongCount + myCollectCount == 0)
              || mSyncCloud) {
            syncWrongSetAndFavorites();
            syncNotes();

          }
        }
      }

    } catch (Exception e) {
      // Any exception is logged and swallowed, so callers get no failure signal.
      LogUtils.logStackTrace("downloadUserTopicData", e);

    }
  }


  public static void syncWrongSetAndFavorites() {

    new ObtainWrongSetTask().run();

  }


  public static void syncNotes() {
    new NoteSyncTask().run();
  }

}
