/*
 * Shows one question of a sequence: its options, title, type label, position, answers, analysis,
 * statistics and the user's note, with actions to comment, report an error or edit the note.
 * newInstance stores a serializable bundle with the question, statistics, skin, index and flags as
 * the fragment argument. onCreateView binds the views, reads that bundle into four fields, then
 * setupViews builds the options through TopicViewBuilder and fills in the remaining text. The
 * question entity is shared state: the note handlers update it together with the note view.
 * setAnswerVisible lets the host open or close the answer panel later.
 */
package com.tellenix.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.TopicFgtDoorBell;
import com.tellenix.business.topic.TopicTextRenderer;
import com.tellenix.business.topic.TopicViewBuilder;
import com.tellenix.callback.TopicAnswerListener;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.SkinMode;
import com.tellenix.enumerate.TopicType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.task.DialogTask;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.widget.NoteEditDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActionDialog;
import com.tellenix.util.tools.VisibilityListener;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCellFragment extends BaseFragment {

    /**
     * Set by readArguments; the three fields below are pulled out of it, and every view-filling
     * method reads them, so none of those methods may run before readArguments.
     */
    private TopicFgtDoorBell doorBell;
    private TopicEntity topicEntity;
    private ChaperInfoNew.ListBean chapterInfo;
    private SkinMode skinMode;

    private static final String DOOR_BELL_KEY = "TopicFgtDoorBell";
    private List<CompoundButton> optionViews = new ArrayList<CompoundButton>();
    private TopicViewBuilder optionsBinder;


    /**
     * This is the only place the argument is written. A fragment created any other way has null
     * arguments, and readArguments fails when the view is created.
     */
    public static TopicCellFragment newInstance(TopicFgtDoorBell topicFgtDoorBell) {
        Bundle args = new Bundle();
        args.putSerializable(DOOR_BELL_KEY, topicFgtDoorBell);
        TopicCellFragment fragment = new TopicCellFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String userAnswerOf(TopicEntity topicEntity) {
        return topicEntity.getUserAnswer();
    }


    /**
     * Looks up the discussion id for this question over the network and opens the activity only
     * once it has that id. The background step first clears any cached copy of the request URL,
     * then fetches it with the NetFirst policy and reads the feedId member of the JSON reply. An
     * empty reply or malformed JSON yields null. In onPostExecute, a null or empty id shows an
     * error toast and nothing opens; otherwise the id is added as feed_id to the bundle from
     * openFeedDetail and the intent is started.
     */
    private void openFeedFromServer(final Intent intent, final Bundle bd) {
        new DialogTask(getContext(), null) {
            @Override
            protected Object runInBackground() {
                String url = ApiUrls.feedQuestionUrl("" + topicEntity.getQuestionId(), 10113);
                NetUtil.obtain(TopicCellFragment.this.getContext().getApplicationContext()).removeCache(NetUtil.CachePolicy.NetFirst, url);
                String jsonString = NetUtil.obtain(TopicCellFragment.this.getContext().getApplicationContext()).fetchString(NetUtil.CachePolicy.NetFirst, url);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jo = new JSONObject(jsonString);
                        return jo.getString("feedId");
                    } catch (JSONException e) {
                        LogUtils.exceptionFor(TopicCellFragment.class, e);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty((String) result)) {
                    ToastUtil.showToast("网络错误，请稍后试试", Toast.LENGTH_SHORT);
                } else {
                    bd.putString("feed_id", (String) result);
                    intent.putExtras(bd);
                    TopicCellFragment.this.startActivity(intent);
                }
            }
        }.execute();

    }

    /**
     * The first action, "编辑", opens the dialog with the existing note. The second, "删除", removes
     * the note from the database and clears both the entity and the view. The listener's
     * onFirstButtonClick and onSecondButtonClick callbacks carry these two actions.
     */
    private void showNoteEditDialog(final NoteEditDialog noteDialog) {
        new ActionDialog(getActivity()).showTwoButtons(null, "编辑", "删除", new VisibilityListener() {
            @Override
            public void onFirstButtonClick() {
                noteDialog.show();
                noteDialog.setContent(topicEntity.myNote);//show and edit
            }

            @Override
            public void onSecondButtonClick() {
                // Storage is updated first, then the entity and the view, so all three agree. The
                // entity gets an empty string, which the TextUtils.isEmpty check in onClick treats
                // the same as having no note.
                DatabaseAdapter.deleteNote(getContext().getApplicationContext(), topicEntity.questionId, true);
                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                topicEntity.myNote = "";//delete note
                mTvMyNote.setText(null);
            }
        });
    }


    /**
     * chapterInfo may be null; showTopicStats and openFeedDetail both check for that case.
     */
    private void readArguments() {
        doorBell = ((TopicFgtDoorBell) getArguments().getSerializable(DOOR_BELL_KEY));
        topicEntity = doorBell.getTopicEntity();
        chapterInfo = doorBell.getTopicInfo();
        skinMode = doorBell.getSkinMode();
    }

    /**
     * Option views are added to mLlTopicMain first, and their styles are applied last with refresh
     * off. If the host activity implements TopicAnswerListener, it is told of each answer change
     * along with this question's index and entity.
     */
    private void setupViews() {
        optionsBinder = new TopicViewBuilder(
                skinMode,
                optionViews,
                this,
                doorBell.isOptionesClickable(),
                new TopicViewBuilder.AnswerListener() {
                    @Override
                    public void onAnswerChanged() {
                        if (getActivity() instanceof TopicAnswerListener) {
                            ((TopicAnswerListener) getActivity()).onTopicChanged(doorBell.getIndex(), topicEntity, 0);
                        }

                    }
                });
        optionsBinder.addTopicView(mLlTopicMain, topicEntity);

        String title = topicEntity.title;
        String topicType = "";
        //处理标题栏
        if (TextUtil.isNullText(title)
                || !title.contains("\n")) {
            TopicTextRenderer.setTextWithImages(getContext().getApplicationContext(), mTvTopic, title);
        } else {
            String titleQuestion = title.substring(title.indexOf("\n") + 1);
            topicType = title.substring(0, title.indexOf("\n"));
            TopicTextRenderer.setTextWithImages(getContext().getApplicationContext(), mTvTopic, titleQuestion);
        }

        TopicType type = topicEntity.getType();

        // The label uses the type's description if present, else the title prefix. If neither
        // exists, the label is made invisible but still takes up its space.
        if (type != null
                && !TextUtils.isEmpty(type.getDesc())) {
            mTvTopicType.setText(type.getDesc());
        } else if (!TextUtils.isEmpty(topicType)) {
            mTvTopicType.setText(topicType);
        } else {
            mTvTopicType.setVisibility(View.INVISIBLE);
        }

        // A non-empty title prefix is set again here, trimmed, so it replaces the type description
        // whenever both exist.
        if (!TextUtils.isEmpty(topicType)) {
            mTvTopicType.setText(topicType.trim());
        }
        // The index is zero-based. For index 2 of size 10 the text is "3/10" and seprIndex is 1,
        // so only "3" is colored blue and sized to 16dp.
        String progressText = (doorBell.getIndex() + 1) + "/" + doorBell.getSize();
        SpannableString mSpannableString = new SpannableString(progressText);
        int seprIndex = progressText.indexOf("/");
        mSpannableString.setSpan(new ForegroundColorSpan(Color.rgb(41, 123, 232)), 0
                , seprIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new AbsoluteSizeSpan(16, true), 0
                , seprIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTopicProgress.setText(mSpannableString);
        if (doorBell.isShowAnswer()) {
            mLlDown.setVisibility(View.VISIBLE);
        } else {
            mLlDown.setVisibility(View.GONE);
        }

        showTopicStats();

        optionsBinder.applyStyles(topicEntity, false);


    }

    /**
     * Math.round turns a difficulty of 2.6 into 3 stars, while a difficulty of exactly 0.0 leaves
     * the rating bar as it is. A comment count of 0 shows the invite text. The error rate is
     * printed as wrongs over attempts, e.g. 3/20, without division, so 0 attempts prints as 0/0.
     * The analysis and answers are filled in either way.
     */
    private void showTopicStats() {
        if (null != chapterInfo) {
            if (chapterInfo.getDifficulty() != 0.0) {
                mRatingbar.setRating(Math.round(chapterInfo.getDifficulty()));
            }

            int commentCount = chapterInfo.getNotes();
            mTvComments.setText(commentCount == 0 ? "我要评论" : "" + commentCount + "条评论");
            mTvCollectCount.setText("共" + chapterInfo.getFavorites() + "人收藏本题");
            mTvWrongRate.setText("错误率" + chapterInfo.getWrongs() + "/" + chapterInfo.getDos());

        } else {
            mRatingbar.setVisibility(View.GONE);
            mTvComments.setText("我要评论");
            mTvCollectCount.setVisibility(View.GONE);
            mTvWrongRate.setVisibility(View.GONE);
        }
        TopicTextRenderer.setTextWithImages(getContext().getApplicationContext(), mTvAnalysis, topicEntity.getAnalysis());
        showAnswers();
    }

    /**
     * Each answer label starts with a four-character prefix and a space, so each color span starts
     * at index 5 and covers only the answer: blue for the right answer, red for the user's. The
     * user's line is hidden when TextUtil.isNullText reports its answer as empty.
     */
    private void showAnswers() {
        String rightAnswer = "正确答案 " + topicEntity.rightAnswer;
        SpannableString mRightSpannableString = new SpannableString(rightAnswer);
        mRightSpannableString.setSpan(new ForegroundColorSpan(Color.rgb(41, 123, 232)), 5, mRightSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvTrueAnswer.setText(mRightSpannableString);
        String myAnswer = "我的答案 " + userAnswerOf(topicEntity);
        SpannableString mMyAnswerSpannableString = new SpannableString(myAnswer);
        mMyAnswerSpannableString.setSpan(new ForegroundColorSpan(Color.rgb(247, 82, 102)), 5, mMyAnswerSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMyAnswer.setText(mMyAnswerSpannableString);
        mTvMyAnswer.setVisibility(TextUtil.isNullText(topicEntity.getUserAnswer()) ? View.GONE : View.VISIBLE);
        mTvMyNote.setText(topicEntity.getMyNote());
    }


    /**
     * A feed id already present in the statistics opens the screen at once. If statistics are
     * missing or the id is empty, openFeedFromServer fetches the id and starts the activity
     * itself.
     */
    public void openFeedDetail() {
        Intent intent = new Intent(getContext(), FeedDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putBoolean("headerView", false);

        TopicType type = topicEntity.getType();
        bd.putString("topicType", type != null ? type.getDesc() : null);
        //有 feed_id 则直接打开，否则请求网络获取


        String feed_id = null;

        if (chapterInfo != null) {
            feed_id = chapterInfo.getFeedId();
        }

        if (!TextUtils.isEmpty(feed_id)) {//服务端已有 feed
            bd.putString("feed_id", feed_id);
            intent.putExtras(bd);
            startActivity(intent);
            return;
        }

        openFeedFromServer(intent, bd);


    }

    /**
     * Writes a note row keyed by question id and main item to storage only; the caller must update
     * the entity and mTvMyNote itself, as onSubmit does.
     */
    protected void saveNote(String s) {
        FavoriteTopicInfo noteInfo = new FavoriteTopicInfo();
        noteInfo.setTestID(topicEntity.getQuestionId());
        noteInfo.setTestnote(s);
        noteInfo.setMainitem(topicEntity.getMainTestItem());
        DatabaseAdapter.saveNote(getContext().getApplicationContext(), noteInfo);
        getActivity();
    }

    /**
     * Passing true opens the panel and re-reads both answers from the entity, so an answer given
     * after creation appears; passing false only hides the panel. Option styles are reapplied in
     * both cases, with isRefreshStyle passed on to the builder.
     */
    public void setAnswerVisible(boolean isVisible, boolean isRefreshStyle) {
        if (isVisible) {
            mLlDown.setVisibility(View.VISIBLE);
            showAnswers();
        } else {
            mLlDown.setVisibility(View.GONE);
        }
        optionsBinder.applyStyles(topicEntity, isRefreshStyle);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are bound and the arguments read before setupViews, which needs both. A
        // failure inside setupViews is logged and the partly filled view is still returned.
        View view = inflater.inflate(R.layout.fragment_topic_cell, null);
        ButterKnife.bind(this, view);
        readArguments();
        try {
            setupViews();
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_topic_type, R.id.tv_topic_progress, R.id.tv_topic, R.id
            .ll_topic_main, R.id.ratingbar, R.id.tv_comments, R.id.tv_answer, R.id
            .tv_true_answer, R.id.tv_my_answer, R.id.tv_collect_count, R.id.tv_wrong_rate, R.id
            .analyse, R.id.tv_analysis, R.id.tv_addnote, R.id.tv_my_note, R.id.btn_feedback_error, R.id
            .ll_down, com.oblelio.ccvideo.R.id.scrollView})
    public void onClick(View view) {
        // Every bound view is routed here, but only the comment label, the error-report button and
        // the add-note label do anything; all other ids fall through to default.
        switch (view.getId()) {
            case R.id.tv_comments:
                openFeedDetail();
                break;
            case R.id.btn_feedback_error:
                TopicFeedBackActivity.start(topicEntity.getQuestionId(), topicEntity.getChapterId(), getActivity());
                break;
            case R.id.tv_addnote: {
                // The dialog is built before the login check so the edit branch can reuse it. On
                // submit the note is saved, then the entity and the view are updated; an empty
                // submission only shows a hint.
                final NoteEditDialog noteDialog = new NoteEditDialog(getActivity(), new NoteEditDialog.NoteEditListener() {
                    @Override
                    public String getNoteText() {
                        return null;
                    }

                    @Override
                    public void onSubmit(String noteText) {
                        saveNote(noteText);
                        Toast.makeText(getContext(), R.string.notesHaveSave, Toast.LENGTH_SHORT).show();
                        topicEntity.setMyNote(noteText);
                        mTvMyNote.setText(noteText);
                    }

                    @Override
                    public void onEmptySubmit() {
                        Toast.makeText(getContext(), "请填写笔记内容再提交", Toast.LENGTH_SHORT).show();
                    }
                });
                // A user who is not logged in gets a snackbar with a login action instead of a
                // dialog. The action checks getActivity for null because the snackbar can be
                // tapped after the fragment has left its activity.
                if (!EverStarApplication.userInfo.hasLogin()) {
                    Snackbar.make(getView(), R.string.pleaseLogin, Snackbar.LENGTH_LONG)
                            .setAction(R.string.login, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        Login2Activity.start(activity);
                                    }
                                }
                            }).show();
                } else if (TextUtils.isEmpty(topicEntity.getMyNote())) {
                    noteDialog.show();
                } else {
                    showNoteEditDialog(noteDialog);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Bind(R.id.tv_topic_type)
    TextView mTvTopicType;
    @Bind(R.id.tv_topic_progress)
    TextView mTvTopicProgress;
    @Bind(R.id.tv_topic)
    TextView mTvTopic;
    @Bind(R.id.ll_topic_main)
    LinearLayout mLlTopicMain;
    @Bind(R.id.ratingbar)
    AppCompatRatingBar mRatingbar;
    @Bind(R.id.tv_comments)
    TextView mTvComments;
    @Bind(R.id.tv_answer)
    TextView mTvAnswer;
    @Bind(R.id.tv_true_answer)
    TextView mTvTrueAnswer;
    @Bind(R.id.tv_my_answer)
    TextView mTvMyAnswer;
    @Bind(R.id.tv_collect_count)
    TextView mTvCollectCount;
    @Bind(R.id.tv_wrong_rate)
    TextView mTvWrongRate;
    @Bind(R.id.analyse)
    TextView mAnalyse;
    @Bind(R.id.tv_analysis)
    TextView mTvAnalysis;
    @Bind(R.id.tv_addnote)
    TextView mTvAddnote;
    @Bind(R.id.tv_my_note)
    TextView mTvMyNote;
    @Bind(R.id.btn_feedback_error)
    TextView mBtnFeedbackError;
    @Bind(R.id.ll_down)
    LinearLayout mLlDown;
    @Bind(com.oblelio.ccvideo.R.id.scrollView)
    NestedScrollView mScrollView;
}
