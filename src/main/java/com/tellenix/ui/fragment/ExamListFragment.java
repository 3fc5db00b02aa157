/*
 * Lists the exams of one chapter as expandable groups whose children are tests, and routes a
 * tapped test by its TopicRole: open it in TopicModeActivity, offer a VIP purchase, or ask for
 * shares to unlock it. newInstance stores a PageSet and an optional Point, which onCreateView
 * reads back while registering for EventBus. loadData fills each test with question totals and
 * exam and practice info, then refills the exams list the adapter was built over. onDataReady sets
 * the title and expands the requested position. onResume logs a logged-in non-VIP user in again
 * before reloading, and an ISVIP event redraws the list.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.adapter.ExamExpandableAdapter;
import com.tellenix.ui.d.CustomDialog;
import com.tellenix.ui.fragment.base.BaseExpandableFragment;
import com.tellenix.util.LogUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 练习题列表的界面
 */
public class ExamListFragment extends BaseExpandableFragment implements ExpandableListView.OnChildClickListener {
    /**
     * Read from the "DATA2" argument: x is the group index and y the child index within it. When
     * it is null the list is not expanded automatically.
     */
    private Point expandPosition;
    /**
     * Selects the chapter by its ordinal and counts questions by its getValue.
     */
    private PageSet pageSet;
    //保存题本信息
    private List<Exam> exams = new ArrayList<>();
    /**
     * Built in loadData from the question count, e.g. "（共120题）", and set as the activity title in
     * onDataReady.
     */
    private String title;
    //点击分享的标记
    private boolean shareClicked;


    /**
     * The keys "PageSet" and "DATA2" match those read in onCreateView. The point may be null.
     */
    public static ExamListFragment newInstance(PageSet pageSet, Point point) {
        Bundle args = new Bundle();
        ExamListFragment fragment = new ExamListFragment();
        args.putSerializable("PageSet", pageSet);
        args.putParcelable("DATA2", point);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public BaseExpandableListAdapter createAdapter() {
        // loadData refills this same list object (clear, then addAll) rather than assigning a new
        // list.
        return new ExamExpandableAdapter(exams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStatusChanged(UserLoginTask.VipStatus vipStatus) {
        // Delivered on the main thread. Only ISVIP redraws the rows; any other status is ignored.
        if (vipStatus == UserLoginTask.VipStatus.ISVIP) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }

        //如果带入了参数，需要将列表自动展开
        if (expandPosition != null) {
            // After 600 ms, expands group x and selects child y; e.g. Point(2,3) opens the third
            // group and selects its fourth child. Both indices must be in range.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.expandGroup(expandPosition.x);
                    listView.setSelectedChild(expandPosition.x, expandPosition.y, true);
                }
            }, 600);
        }
    }


    /**
     * 返回的是我们需要显示的数据
     */
    @Override
    public Object loadData() {
        PapersActivity papersActivity = (PapersActivity) getActivity();
        // 设置标题
        title = "（共" + DatabaseAdapter.getCountByMainItem(getActivity(), pageSet.getValue()) + "题）";

        // The chapter is the entry at pageSet.ordinal() in the loaded chapter list. An
        // out-of-range index or a parse failure lands in the catch, which logs it and shows a
        // toast.
        try {
            // 根据pageSet获得对应的章节数据
            Chapter chapter = ChapterInfoManager.getInstance(getActivity()).loadChapters().get(pageSet.ordinal());
            // exams is cleared and refilled only after every test has been filled in, so an
            // exception midway leaves the previous list, which is still returned.
            if (chapter != null) {
                List<Exam> chapterExams = chapter.getExams();
                // 遍历（在chapterExams中）
                for (Exam exam : chapterExams) {
                    // Each test gets its chapter topic info, its question total, exam info from an
                    // Exam-mode doorbell and practice info from a Practice-mode doorbell. Both
                    // doorbells use PageSet.FreeTopic whatever pageSet is.
                    for (Test test : exam.getTests()) {
                        // 获取考试的信息
                        test.setHasChapterTopicInfo(TopicDataOperater.getChapterTopicInfoForZone(getActivity(), String.valueOf(test.getId())));
                        test.setTotal(DatabaseAdapter.getQuestionCount(getActivity(), test.getId()));

                        {// !! 考试部分
                            BaseTopicDoorBell doorBell = new HasChapterTopicDoorBell(test.getId(), test.getName(),
                                    exam.getName(), PageSet.FreeTopic, TopicMode.Exam);

                            test.setHasChapterTopicInfo(TopicDataOperater.getChapterTopicInfoForZone(getContext(), String.valueOf(test.getId())));

                            // 加载考试信息
                            test.setExamInfo(TopicDataHelper.loadExamInfo(getContext(), doorBell));
                        }

                        {// !! 练习部分
                            HasChapterTopicDoorBell doorBell2 = new HasChapterTopicDoorBell(test.getId(), test.getName(),
                                    exam.getName(), PageSet.FreeTopic, TopicMode.Practice);
                            test.setPracticeInfo(TopicDataHelper.loadPracticeInfo(getContext(), doorBell2));
                        }
                    }
                }
                //设置遍历好的数据
                exams.clear();
                exams.addAll(chapterExams);
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(this.getClass(), e);
            ToastUtil.showToast("ChapterInfo解析错误");
        }
        return exams;
    }

    @Override
    public CharSequence getLoadingMessage() {
        return "题目正在更新中";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listView exists by this point, so child clicks, dividers and background are set up here.
        listView.setOnChildClickListener(this);
        listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.color.GrayBackground);

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The TopicRole is taken from the tag on the row's tb_right view. Without a tag the method
        // returns false, leaving the click to the list's default handling.
        final TopicRole topicRole = (TopicRole) view.findViewById(R.id.tb_right).getTag();
        if (topicRole == null) return false;

        // Taste, Free and VIP open the test. Pay and Default offer the VIP purchase. Share asks
        // the user to share to unlock.
        switch (topicRole.getTopicRoleType()) {
            case Taste:
            case Free:
            case VIP: {
                Test test = (Test) adapter.getChild(groupPosition, childPosition);
                PapersActivity papersActivity = (PapersActivity) getActivity();
                Exam exam = exams.get(groupPosition);
                int cutscore;
                // The passing score is the exam's score, or 600 when the score is 0; e.g. 0 gives
                // 600 and 450 stays 450.
                cutscore = exam.getScore() == 0 ? 600 : exam.getScore();
                // Apart from the passing score, the test's id and name and the exam's name, every
                // value in this doorbell is a fixed literal.
                TopicModeDoorBell doorBell = new TopicModeDoorBell(pageSet, "2016年", pageSet.getStr(getContext()), cutscore,
                        "明远学堂", 400L, 400L, test.getId(), test.getName(), exams.get(groupPosition).getName());
                doorBell.setEntranceNum(pageSet.getValue());
                TopicModeActivity.start(getActivity(), doorBell);

                break;
            }
            case Pay:
            case Default: {
                new CustomDialog.CustomDialogBuilder(getActivity())
                        .setMessage("购买VIP，更多精选题目，即可拥有，提分尽在指尖！")
                        .setNegativeButton(
                                "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                "购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ActivityUtils.startActivity(getActivity(), TopicPayActivity.class);
                                    }
                                }).show();

                break;
            }
            case Share: {
                // Set as soon as the unlock dialog is shown, not when sharing completes, and
                // nothing here clears it.
                shareClicked = true;
                final String shareName = topicRole.getMessage();
                final int setId = topicRole.getTipicSetId();
                final int requireShareCount = topicRole.getRequireShareCount();
                // The message embeds the share count and target, e.g. a count of 3 gives
                // "分享到3个…解锁本套试题".
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("分享解锁")
                        .setMessage("分享到" + requireShareCount + "个" + shareName + "解锁本套试题")
                        .setNegativeButton(
                                "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                "分享", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        FreeTopicFragment.shareTopic(getActivity(), shareName, topicRole, setId);
                                    }
                                }).show();
                // android.R.id.button1 and button2 are the platform ids of the positive and
                // negative buttons. They are looked up after show(), because the buttons exist
                // only once the dialog is shown.
                Window window = alertDialog.getWindow();
                Button positiveButton = (Button) window.findViewById(android.R.id.button1);
                positiveButton.setTextColor(getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
                Button negativeButton = (Button) window.findViewById(android.R.id.button2);
                negativeButton.setTextColor(getResources().getColor(R.color.gray));
                break;

            }
            default:
                break;
        }
        // Every tagged row is treated as handled, including roles that fall to default.
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, tying EventBus delivery to
        // the view's lifetime.
        dataLoaded = false;
        EventBus.getDefault().register(this);
        // getArguments must be non-null, as newInstance guarantees.
        pageSet = (PageSet) getArguments().getSerializable("PageSet");
        expandPosition = (Point) getArguments().getParcelable("DATA2");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 已登录但不是VIP时，重新登录以获取最新的VIP状态后再加载数据
        UserInfo userInfo = EverStarApplication.userInfo;
        // A logged-in non-VIP user is logged in again with the stored credentials on the thread
        // pool, and data reloads when that completes. Everyone else reloads at once, so one reload
        // runs per resume either way.
        if (userInfo.hasLogin() && !userInfo.isVip()) {
            UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(userInfo.username, userInfo.password, userInfo.getTmDevice());
            new UserLoginTask(getActivity(), credentials, new UserLoginTask.LoginCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The spinner is switched on through a Handler 1 ms later rather than directly
                    // in onStart.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                        }
                    }, 1);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    reloadData();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            reloadData();
        }

        // Because shareClicked stays true, every resume after a share dialog also redraws the
        // adapter, in addition to the reload.
        if (shareClicked) {
            //刷新数据
            adapter.notifyDataSetChanged();
        }
    }
}
