/*
 * Pulls the user's notes changed since the newest locally stored note time and applies them to the
 * local database. run builds the request from the userInfo and context captured when the task was
 * created, and parses the reply into a NoteBean. Only when its code is 1 does it walk the list:
 * status 1 saves or updates a note, status 0 deletes it by question id, and other statuses are
 * skipped.
 */
package com.tellenix.sync;

import android.content.Context;
import android.util.Log;

import com.tellenix.bean.NoteBean;
import com.tellenix.bean.db.MyContentInfo;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

import java.util.List;

/**
 * Description: 笔记同步任务
 */
public class NoteSyncTask implements Runnable {
    private UserInfo userInfo = EverStarApplication.userInfo;
    private Context context = EverStarApplication.getInstance();
    @Override
    public void run() {
        try {
            // Serves as the lower bound of the request, so only newer server changes come back.
            long latestNoteTime = DatabaseAdapter.getLatestNoteTime(EverStarApplication.getInstance());

            String url = ApiUrls.userNoteUrl(userInfo.username, userInfo.getTmDevice(), 10113, latestNoteTime);
            NetUtil netUtil = NetUtil.getInstance();
            String myNoteResult = netUtil.fetchString(NetUtil.CachePolicy.NetFirst, url);
            NoteBean noteBean = NoteBean.json2Obj(myNoteResult);
            // A null fetch result makes the run end in the catch block by this line at the latest,
            // since toString is called on it.
            LogUtils.logInfo("GetUserInfoFromServer", "GetMyNoteTask" + myNoteResult.toString());
            if (null != noteBean) {
                if (noteBean.getCode() == 1) {
                    List<NoteBean.ListBean> notes = noteBean.getList();
                    for (int i = 0; i < notes.size(); i++) {
                        NoteBean.ListBean listBean = notes.get(i);
                        MyContentInfo myContentInfo = new MyContentInfo();
                        // A question id that is not a valid integer throws here, which abandons
                        // the remaining notes; notes already applied stay applied.
                        myContentInfo.setTestid(Integer.valueOf(listBean.getQuestionID()));
                        myContentInfo.setFavoritenum(listBean.getFavorite());
                        myContentInfo.setContent(listBean.getContent());
                        myContentInfo.setTimedate(listBean.getTime());
                        int status = listBean.getStatus();
                        if (status == 1) { // 更新或新增
                            DatabaseAdapter.saveMyNote(context, myContentInfo);
                        } else if (status == 0) { //删除
                            DatabaseAdapter.deleteNote(context, myContentInfo.getTestid(), false);
                        }
                    }
                }
                Log.e("GetMyNoteTask", myNoteResult.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
