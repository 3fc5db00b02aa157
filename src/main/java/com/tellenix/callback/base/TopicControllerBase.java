/*
 * Base for per-mode topic controllers. Each TopicController method delegates to a hook that
 * subclasses override, so the page calls the interface and the mode supplies the steps.
 * layoutViews runs initViews and then initExtraLayout, updateLayout runs onViewsReady, resume and
 * pause map to onStart and onFinish, and answer changes and saved answers go to onTopicAnswered
 * and saveTopicRecords. topicView is null until setTopicView is called, so that call must come
 * before anything that reads topics. Shared helpers share a topic, show the score dialog, reopen
 * the papers screen and set the action bar text.
 */
package com.tellenix.callback.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import java.util.List;
import java.util.Map;

/**
 * 提供通用方法
 */
public abstract class TopicControllerBase implements TopicController, TopicAnswerListener{
    /**
     * Session parameters fixed at construction; showScoreDialog and openPapers read this field
     * rather than a method argument.
     */
    protected final BaseTopicDoorBell doorBell;
    /**
     * Host page; it supplies the fragment manager, the action bar and the context for chapter
     * lookups, and openPapers finishes it.
     */
    protected final Topic3Activity activity;
    /**
     * Stays null until setTopicView runs; loadChapterInfos and getCurrentTopic dereference it.
     */
    protected TopicView topicView;
    /**
     * Builds the result from the argument rather than the stored doorBell, via
     * createUserChapterInfo, which yields null unless a mode overrides it.
     */
    @Override
    public UserChapterInfo getChapterInfo(BaseTopicDoorBell doorBell) {
        return createUserChapterInfo(doorBell);
    }


    /**
     * Does not set topicView; callers chain setTopicView after construction.
     */
    public TopicControllerBase(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        this.activity = activity;
        this.doorBell = doorBell;
    }

    /**
     * Default does nothing when topics are reset.
     */
    @Override
    public void onTopicsReset(Context context, BaseTopicDoorBell doorBell) {

    }

    /**
     * Does nothing for a null topic. The context is cast to Activity for the share dialog, so a
     * non-Activity context throws ClassCastException. The doorBell argument is not used.
     */
    @Override
    public void shareTopic(Context context, BaseTopicDoorBell doorBell, TopicEntity topicEntity) {
        if(topicEntity != null){
            String shareTitle=context.getString(R.string.share_language);
            // The share link is built from the topic's chapter and question ids, with an empty
            // first argument.
            String sourceUrl= ApiUrls.webQuestionUrl("", topicEntity.getChapterId(),
                    topicEntity.getQuestionId());
            ConfirmDialog.showShareDialog((Activity)context,sourceUrl,shareTitle, R.drawable.ic_launcher,
                    4,null);
        }
    }

    /**
     * Recomputes the map on every call through loadChapterInfos; nothing is cached.
     */
    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        return loadChapterInfos();
    }

    // 以下为各模式按需重写的步骤，TopicController 的默认实现依次调用它们。

    public UserChapterInfo createUserChapterInfo(BaseTopicDoorBell bell) {
        // Returns null unless overridden, so getChapterInfo also returns null for modes that don't
        // override it.
        return null;
    }

    /**
     * 上次的做题信息（位置、用时），在后台线程调用
     */
    public DoTopicInfo loadDoTopicInfo(BaseTopicDoorBell bell) {
        // Returns null unless overridden; getTopicInfo passes this result straight through.
        return null;
    }

    /**
     * 本次要做的题目，在后台线程调用
     */
    public List<TopicEntity> loadTopics() {
        // Returns null unless overridden; getTopicList passes this result straight through.
        return null;
    }

    /**
     * Default reports false; nothing in this class calls it.
     */
    public boolean handleLoadedTopics(ArrayList<TopicEntity> list, DoTopicInfo info) {
        return false;
    }

    /**
     * 题目对应的章节统计信息，在题目载入后调用
     */
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        // Reads the topics through topicView, so it throws NullPointerException if setTopicView
        // has not been called yet.
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
    }

    /**
     * 题目载入前布局
     */
    public void initViews(RelativeLayout top, FrameLayout middle, FrameLayout bottom) {
    }

    /**
     * Receives only the bottom container and runs after initViews inside layoutViews.
     */
    public void initExtraLayout(FrameLayout layout) {
    }

    /**
     * 每次开始答题时，做题信息已载入
     */
    public void init(Context context, BaseTopicDoorBell doorBell) {
    }

    /**
     * 题目载入并显示后布局
     */
    public void onViewsReady(RelativeLayout top, FrameLayout middle, FrameLayout bottom) {
    }

    /**
     * Hooks reached through onResume, onPause and onTopicChanged; by default they do nothing.
     */
    public void onStart() {
    }

    public void onFinish() {
    }

    public void onTopicAnswered(int position, TopicEntity topicEntity, int state) {
    }

    /**
     * 保存本模式的做题记录（如错题），在答案保存后调用
     */
    public void saveTopicRecords() {
    }

    /**
     * Default mode has no countdown and reports no unanswered topics; modes override these as
     * needed.
     */
    public boolean needCountdown() {
        return false;
    }

    public boolean isUnanswered() {
        return false;
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell bell) {
        return loadDoTopicInfo(bell);
    }

    @Override
    public List<TopicEntity> getTopicList() {
        return loadTopics();
    }

    @Override
    public void layoutViews(RelativeLayout topContainer, FrameLayout middleContainer, FrameLayout bottomContainer) {
        // initViews gets all three containers first; initExtraLayout then works on the bottom
        // container alone.
        initViews(topContainer, middleContainer, bottomContainer);
        initExtraLayout(bottomContainer);
    }

    @Override
    public void updateLayout(RelativeLayout topContainer, FrameLayout middleContainer, FrameLayout bottomContainer) {
        onViewsReady(topContainer, middleContainer, bottomContainer);
    }

    @Override
    public void onResume() {
        onStart();
    }

    @Override
    public void onPause() {
        onFinish();
    }

    @Override
    public void onTopicChanged(int position, TopicEntity topicEntity, int state) {
        onTopicAnswered(position, topicEntity, state);
    }

    @Override
    public void onAnswersSaved() {
        saveTopicRecords();
    }

    /**
     * Default leaves the container untouched when loading fails.
     */
    @Override
    public void onLoadError(FrameLayout container) {
    }

    protected TopicEntity getCurrentTopic() {
        // Indexes the page's topic list by the saved position, so position 2 returns the third
        // topic. A position outside the list throws IndexOutOfBoundsException.
        return topicView.getTopics().get(topicView.getDoTopicInfo().getPosition());
    }
    /**
     * info is cast to ExamInfo, so only exam-type progress may be passed. The dialog is shown
     * under a fixed fragment tag.
     */
    public void showScoreDialog(DoTopicInfo info, ArrayList<TopicEntity> list, String keyCode) {
        String TAG = "TopicShowScoreDialogFragment";

        AnswerResultDialog answerResultDialog = AnswerResultDialog.newInstance((ExamInfo)info, doorBell, list, keyCode);
        answerResultDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    protected void openPapers() {

        // Casts the stored doorBell, so only chapter-based modes may call this; any other doorBell
        // throws ClassCastException.
        final HasChapterTopicDoorBell chapterDoorBell = (HasChapterTopicDoorBell) doorBell;

        new DialogTask(activity, null){

            @Override
            protected Object runInBackground() {
                // Runs in the background: it waits 500 ms, then looks up the chapter's position,
                // passing true only when the entrance page set is FreeTopic.
                int chapterId = chapterDoorBell.getChapterId();
                SystemClock.sleep(500);
                return ChapterInfoManager.getInstance(activity)
                        .findItemPosition(chapterId, chapterDoorBell.getEntrancePageset() == PageSet.FreeTopic);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The topic page finishes before the papers screen opens, whatever the lookup
                // returned.
                activity.finish();
                // A non-null result is the Point used to position the papers screen; null falls
                // back to the plain start.
                if(o != null){
                    Point point = (Point) o;
                    PapersActivity.startWithPoint(activity, chapterDoorBell.getEntrancePageset(), point);
                }else {
                    PapersActivity.start(activity, chapterDoorBell.getEntrancePageset());
                }
            }

        }.execute();/*执行耗时操作*/
    }

    /**
     * Does nothing when the activity has no support action bar; the same holds for the subtitle
     * helper below.
     */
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

    /**
     * Back navigation is allowed by default; modes override this to block it.
     */
    protected boolean isBackEnabled(){
        return true;
    }


    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public TopicControllerBase setTopicView(TopicView topicView) {
        this.topicView = topicView;
        return this;
    }

    /**
     * Previous, next and submit are all permitted unless a mode overrides them.
     */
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
