/*
 * Shows an invitation dialog for a QQ study group. newInstance stores the group number in the
 * arguments. onCreateView inflates and binds the layout, records the current day in shared
 * preferences, reads the argument back and writes the highlighted invitation text. Every button
 * dismisses the dialog; opening the group and closing both pass 0 for share type 99, while the
 * joined button stores the count plus one. onStart then stretches the window to full display
 * width.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.social.qq.QqGroupJoiner;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QQJoinDialog extends DialogFragment {
    /**
     * 分享类型, QQ群
     */
    public static final int SHARE_TYPE_QQ_GROUP = 99;
    public static final int JOIN_REWARD_COUNT = 2;
    @Bind(R.id.tv_congratulate)
    TextView tvCongratulate;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_joined)
    TextView tvJoined;
    @Bind(R.id.ib_close_dialog)
    ImageButton ibCloseDialog;
    private String qqGroup;

    /**
     * The key must match the one read in loadArguments; keeping the value in the Bundle lets it
     * survive fragment re-creation.
     */
    public static QQJoinDialog newInstance(String qqGroup) {

        Bundle args = new Bundle();
        args.putString("qq_group", qqGroup);
        QQJoinDialog fragment = new QQJoinDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        qqGroup = getArguments().getString("qq_group");
    }

    private void showCongratulationText() {
        // Every occurrence of the fixed suffix is removed from the app name before insertion, and
        // only the group number is colored, through TextUtil.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                "你的学习表现不错哦！小星为您提供了" + getString(R.string.app_name).replace("星题库", "") + "学习群:");
        stringBuilder.append(TextUtil.colorText(qqGroup, (ContextCompat.getColor(getActivity(), R.color.textColorYellow))))
                .append(",快来加入和专业老师们一起学习吧。");
        tvCongratulate.setText(stringBuilder);
    }

    /**
     * Formats a day-level stamp with a four-digit year, then month and day, joined by hyphens;
     * SimpleDateFormat is not thread-safe, so it is used only from lifecycle code here.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    @OnClick({R.id.tv_share, R.id.tv_joined, R.id.ib_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                //打开QQ群
                String key = EverStarApplication.userInfo.getKey();
                // The group is opened only when the user key is non-empty, but the dialog still
                // closes and the counter call still runs either way.
                if (!TextUtils.isEmpty(key)) {
                    QqGroupJoiner.joinGroup(getActivity(), key);
                }
                dismiss();
                TopicRoleType.clearShareCountInSp(getContext(), SHARE_TYPE_QQ_GROUP, 0);
                break;
            case R.id.tv_joined:
                //增加计数, 并关闭
                int infoShareCount = TopicRoleType.getShareCountInsp(getContext(), SHARE_TYPE_QQ_GROUP);
                TopicRoleType.addShareCountInSp(getContext(), SHARE_TYPE_QQ_GROUP, infoShareCount + 1);

                dismiss();

                break;
            case R.id.ib_close_dialog:
                TopicRoleType.clearShareCountInSp(getContext(), SHARE_TYPE_QQ_GROUP, 0);
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_join_qq, null);
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // This runs on every view creation, so showing the dialog again on the same day rewrites
        // the same value under LastLauncherData.
        Date date=new Date(System.currentTimeMillis());
        SpUtil.putString("LastLauncherData",dateFormat.format(date));
        loadArguments();
        // This must follow ButterKnife.bind and loadArguments, because it writes into
        // tvCongratulate and reads qqGroup.
        showCongratulationText();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, once the dialog window is available; the width becomes the display's
        // pixel width and the height keeps the window's current attribute value.
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
    }
}
