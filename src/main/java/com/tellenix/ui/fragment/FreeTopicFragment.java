/*
 * Expandable chapter list of free practice question sets. loadData refills the shared chapters
 * list and builds a title with the total question count. onDataReady sets that title and can jump
 * to a preset group and child. Child clicks act on the TopicRole tag stored on each row:
 * share-locked sets open a dialog that leads to shareTopic, and the listed other role types launch
 * TopicModeActivity. Clicks only raise the needsRefresh or needsReload flags, and onResume acts on
 * them when the user comes back.
 */
package com.tellenix.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.business.topic.FreeTopicLoader;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.global.EverStarApplication;
import com.tellenix.share.ShareListener;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.adapter.ChapterExpandableAdapter;
import com.tellenix.ui.fragment.base.BaseExpandableFragment;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.Md5Utils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 免费试题的章节
 */
public class FreeTopicFragment extends BaseExpandableFragment implements ExpandableListView.OnChildClickListener {

    /**
     * The same list instance is handed to the adapter and refilled in place by loadData, so the
     * adapter never needs a new reference.
     */
    private List<UnitTopicBean> chapters = new ArrayList<UnitTopicBean>();
    private String title;
    private boolean needsRefresh;//在分享后，可能需要刷新
    private boolean needsReload = false; //从做题页返回后需要重新加载

    private PageSet pageSet;
    /**
     * x is the group index to expand and y the child index to select once data is shown; null
     * skips the jump.
     */
    private Point position;

    /**
     * The keys "PageSet" and "DATA2" must match those read back in onCreateView.
     */
    public static FreeTopicFragment newInstance(PageSet pageSet, Point point) {

        Bundle args = new Bundle();
        FreeTopicFragment fragment = new FreeTopicFragment();
        args.putSerializable("PageSet", pageSet);
        args.putParcelable("DATA2", point);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseExpandableListAdapter createAdapter() {
        return new ChapterExpandableAdapter(chapters);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }

        if (position != null) {
            // Runs 600 ms later through the list view's message queue; the group is expanded first
            // so that child y of group x can be selected.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.expandGroup(position.x);
                    listView.setSelectedChild(position.x, position.y, true);
                }
            }, 600);
        }
    }

    @Override
    public Object loadData() {

        // The title shows only the total count for the FreeTopic main item; for example, 120
        // questions gives （共120题）.
        title = "（共" + DatabaseAdapter.getCountByMainItem(getActivity().getApplicationContext(), PageSet.FreeTopic.getValue()) + "题）";

        // If loading throws, chapters stays empty because it was cleared first, and the error is
        // logged and toasted instead of propagated.
        try {
            chapters.clear();
            chapters.addAll(FreeTopicLoader.loadFreeTopics(getActivity()));
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
            ToastUtil.showToast("ChapterInfo解析错误");
        }

        return chapters;
    }

    @Override
    public CharSequence getLoadingMessage() {
        return "题目正在更新中";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnChildClickListener(this);
        // Color 0 is fully transparent, and with zero divider height the rows show no dividers.
        listView.setChildDivider(new ColorDrawable(0));
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.color.GrayBackground); // 灰色背景
        // Returning false leaves the default expand and collapse behaviour in place.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                final int groupPosition, int childPosition, long id) {

        final TKItem childInfo = (TKItem) adapter.getChild(groupPosition, childPosition);
        boolean handled = false;

        // Rows without a TopicRole tag on their tb_right view are reported as not handled.
        TopicRole tipicRole = (TopicRole) v.findViewById(R.id.tb_right).getTag();
        if (tipicRole == null) {
            return false;
        }

        switch (tipicRole.getTopicRoleType()) {
            case Share:
                // Set before the dialog even opens, so onResume refreshes the list whether or not
                // the user actually shares.
                needsRefresh = true;
                final String message = tipicRole.getMessage();
                final int topicSetId = tipicRole.getTipicSetId();
                int requiredCount = tipicRole.getRequireShareCount();

                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("分享解锁")
                        .setMessage("分享到" + requiredCount + "个" + message.concat("解锁本套试题"))
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("分享",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        shareTopic(getActivity(), message, tipicRole,topicSetId);
                                    }
                                }).show();
                // The dialog buttons exist only after show(), so their text colours are set here:
                // button1 is the positive (share) button and button2 the negative (cancel) one.
                Window window = dialog.getWindow();

                ((Button) window.findViewById(android.R.id.button1)).setTextColor(getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));//设置按钮文字颜色
                ((Button) window.findViewById(android.R.id.button2)).setTextColor(getResources().getColor(R.color.gray));

                break;
            case Free:
            case VIP:
            case Pay:
            case Taste:
            case Default:
                // Marks the list for a full reload in onResume after the user returns from
                // TopicModeActivity.
                needsReload = true;
                // Carries the current year followed by 年, the clicked set's id and name, and the
                // name of its chapter group into the question screen.
                TopicModeDoorBell doorBell = new TopicModeDoorBell(PageSet.FreeTopic,
                        Calendar.getInstance().get(Calendar.YEAR) + "年", "免费题库", 600, "晨光学堂",
                        400, 400, childInfo.getId(), childInfo.getName(), chapters.get(groupPosition).getName());
                // The entrance number comes from the PageSet passed to newInstance, not from
                // FreeTopic.
                doorBell.setEntranceNum(pageSet.getValue());
                TopicModeActivity.start(getActivity(), doorBell);
                break;
        }
        // Any role that reaches the switch counts as handled, even a type matched by neither
        // branch.
        handled = true;
        return handled;
    }

    /**
     * Static and independent of fragment state; does nothing when the activity is null or the
     * message is empty.
     */
    public static void shareTopic(Activity activity, String message, TopicRole tipicRole, int topicSetId) {

        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Without a role-specific URL it falls back to a fixed share page, and for a logged-in
        // user it adds the MD5 hash of the phone number as the ShareUserName query parameter.
        String shareUrl = tipicRole.getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.edu-share.example/webq/share/XIAOXUEJIAOSHIZG.html";
            if (EverStarApplication.userInfo.hasLogin()) {
                shareUrl = "http://www.edu-share.example/webq/share/XIAOXUEJIAOSHIZG.html?ShareUserName="
                        + Md5Utils.md5(EverStarApplication.userInfo.getPhoneNum());
            }
        }
        String shareDesc= tipicRole.getShareDesc();
        // An empty description falls back to the app's share_language string.
        shareDesc =  TextUtils.isEmpty(shareDesc) ?  activity.getString(R.string.share_language) : shareDesc;
        // The ShareListener is built with the topic set id taken from the row's TopicRole.
        ConfirmDialog.showShareDialog(activity, shareUrl, shareDesc,
                R.drawable.ic_launcher, 4, new ShareListener(topicSetId, activity, true));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before view creation is handed to the base class, so pageSet
        // and position are set for later callbacks.
        pageSet = (PageSet) getArguments().getSerializable("PageSet");
        position = getArguments().getParcelable("DATA2");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared after use, so a later resume without a new click does nothing.
        if (needsRefresh) {
            adapter.notifyDataSetChanged();
            needsRefresh = false;
        }

        if (needsReload) {
            reloadData();
            needsReload = false;
        }
    }
}
