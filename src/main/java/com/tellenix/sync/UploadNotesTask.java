/*
 * Uploads a batch of local note records and, on success, marks them with the server's timestamp
 * and clears the related pending-upload entries. run serializes the records to JSON and posts them
 * with the device id for the user. Only when the reply counts as successful does it join their
 * test ids, read the reply's time field and update the database.
 */
package com.tellenix.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.Code;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.tools.AppInitHelper;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Description: 上传笔记任务
 */
public class UploadNotesTask implements Runnable {
    private List<UploadUserInfo> records;
    private Context context = EverStarApplication.getInstance();

    public UploadNotesTask(List<UploadUserInfo> records) {
        this.records = records;
    }

    @Override
    public void run() {
        try {
            String notesJson = AppInitHelper.toJson(records);

            FormBody formBody = new FormBody.Builder()
                    .add("phoneId", EverStarApplication.userInfo.getTmDevice())
                    .add("dbType", String.valueOf(10113))
                    .add("notes", notesJson).build();

            String url = ApiUrls.noteUserUrl(EverStarApplication.userInfo.getUsername());
            String response = NetUtil.getInstance().postRequest(NetUtil.CachePolicy.NetOnly, url, formBody);
            if (!TextUtils.isEmpty(response)) {
                boolean success = Code.isSuccess(response);
                // Parsed before the success check, so a reply that is not JSON throws here and
                // nothing is written.
                JSONObject statusJson = new JSONObject(response);
                if (success) {
                    String testids = "";
                    // Joins ids with commas and no trailing separator: test ids 5, 9 and 12 give
                    // "5,9,12".
                    for (int i = 0; i < records.size(); i++) {
                        testids += records.get(i).getTestid();
                        if (i != records.size() - 1) testids += ",";
                    }
                    String time = statusJson.getString("time");
                    // The time is read and parsed before the deletes, so a missing or non-numeric
                    // time throws and leaves the pending entries in place.
                    DatabaseAdapter.updateNoteTime(context, testids, Long.valueOf(time));
                    DatabaseAdapter.deleteUploadInfo(context, 2, 1);
                    DatabaseAdapter.deleteUploadInfo(context, 2, 2);
                    LogUtils.logInfo("PutMyNoteTask", "PutMyNoteTask :" + notesJson + ":" + response.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
