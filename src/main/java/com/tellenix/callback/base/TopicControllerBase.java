package com.tellenix.callback.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.callback.TopicAnswerListener;
import com.tellenix.callback.TopicController;
import com.tellenix.callback.TopicView;
import com.tellenix.enumerate.PageSet;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.task.DialogTask;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.dialog.AnswerResultDialog;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 提供通用方法
 */
public abstract class TopicControllerBase implements TopicController, TopicAnswerListener{
    protected final BaseTopicDoorBell doorBell;
    protected final Topic3Activity activity;
    protected TopicView topicView;
    @Override
    public UserChapterInfo getChapterInfo(BaseTopicDoorBell doorBell) {
        return null;
    }


    public TopicControllerBase(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        this.activity = activity;
        this.doorBell = doorBell;
    }

    @Override
    public void showDoorBell(Context context, BaseTopicDoorBell doorBell) {

    }

    @Override
    public void shareTopic(Context context, BaseTopicDoorBell doorBell, TopicEntity topicEntity) {
        if(topicEntity != null){
            String tlanguage=context.getString(R.string.share_language);
            String sourceUrl= ApiUrls.webQuestionUrl("", topicEntity.getChapterId(),
                    topicEntity.getQuestionId());
            ConfirmDialog.showShareDialog((Activity)context,sourceUrl,tlanguage, R.drawable.ic_launcher,
                    4,null);
        }
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
    }

    protected TopicEntity getCurrentTopic() {
        return topicView.getTopics().get(topicView.getDoTopicInfo().getPosition());
    }
    public void showScoreDialog(DoTopicInfo info, ArrayList<TopicEntity> list, String keyCode) {
        String TAG = "TopicShowScoreDialogFragment";

        AnswerResultDialog answerResultDialog = AnswerResultDialog.newInstance((ExamInfo)info, doorBell, list, keyCode);
        answerResultDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    protected void openPapers() {

        final HasChapterTopicDoorBell chapterDoorBell = (HasChapterTopicDoorBell) doorBell;

        new DialogTask(activity, null){

            @Override
            protected Object runInBackground() {
                int chapterId = chapterDoorBell.getChapterId();
                SystemClock.sleep(500);
                return ChapterInfoManager.getInstance(activity)
                        .findItemPosition(chapterId, chapterDoorBell.getEntrancePageset() == PageSet.FreeTopic);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                activity.finish();
                if(o != null){
                    Point point = (Point) o;
                    PapersActivity.startWithPoint(activity, chapterDoorBell.getEntrancePageset(), point);
                }else {
                    PapersActivity.start(activity, chapterDoorBell.getEntrancePageset());
                }
            }

        }.execute();/*执行耗时操作*/
    }

    protected void setActionBarTitle(CharSequence title){
        ActionBar actionBar = activity.getSupportActionBar();
        if(null != actionBar){
            actionBar.setTitle(title);
        }

    }
    protected void setActionBarSubtitle(CharSequence subtitle){
        ActionBar actionBar = activity.getSupportActionBar();
        if(null != actionBar){
            actionBar.setSubtitle(subtitle);
        }

    }

    protected boolean isBackEnabled(){
        return true;
    }


    public TopicControllerBase setTopicView(TopicView topicView) {
        this.topicView = topicView;
        return this;
    }

    @Override
    public boolean canPrevious() {
        return true;
    }

    @Override
    public boolean canNext() {
        return true;
    }

    @Override
    public boolean canSubmit() {
        return true;
    }
}
