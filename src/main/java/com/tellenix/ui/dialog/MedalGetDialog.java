/*
 * Dialog fragment that announces a medal from a daily-training result. newInstance stores the bean
 * as a serializable argument, and onCreateView reads it back and shows the congratulation text
 * with the last record's goal. onClick either opens the medal wall or, on close, opens the reward
 * dialog for the last record's prize, and both paths then dismiss this dialog. onStart widens the
 * window to the screen width.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.ui.activity.TestPaperActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class MedalGetDialog extends DialogFragment {

    DailyTrainingBean trainingBean;
    @Bind(R.id.iv_goto_wall)
    ImageView mIvGotoWall;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.tv_medal_getCount)
    TextView mTvMedalGetCount;
    /**
     * Set in showMedalCount during onCreateView and read by showRewardDialog, so it is valid only
     * after the view exists.
     */
    private DailyTrainingBean.LastrBean lastRecord;

    public static MedalGetDialog newInstance(DailyTrainingBean trainingBean) {
        Bundle bundle = new Bundle();
        // The key "date" must match the one read back in onCreateView.
        bundle.putSerializable("date", trainingBean);
        MedalGetDialog fragment = new MedalGetDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showMedalCount() {
        String medalgettextformat = getContext().getString(R.string.CongratulateGetMedal);
        // The format string gets the last record's goal as its only argument.
        mTvMedalGetCount.setText(String.format(medalgettextformat, trainingBean.getLastr().getGoal()));
        lastRecord = trainingBean.getLastr();
    }

    /**
     * 显示奖励宝箱
     */
    private void showRewardDialog() {
        // A linear search finds the prize whose id equals the record's prize. Only the first match
        // is shown, and with no match nothing opens.
        int id = lastRecord.getPrize();
        String baseUrl = trainingBean.getBasepath();
        List<DailyTrainingBean.PrizesBean> prizes = trainingBean.getPrizes();
        for (int i = 0; i < prizes.size(); i++) {
            DailyTrainingBean.PrizesBean prizesBean = prizes.get(i);
            if (id == prizesBean.getId()) {
                // This is the activity's manager, not this dialog's child manager, so the reward
                // dialog stays up when this dialog is dismissed right after.
                FragmentManager activityFragmentManager = getActivity().getSupportFragmentManager();
                MedalRewardDialog.newInstance(baseUrl, prizesBean)
                        .show(activityFragmentManager, MedalRewardDialog.class.getName());
                return;
            }

        }
    }


    @OnClick({R.id.iv_goto_wall, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goto_wall:
                // Assumes the host is TestPaperActivity; any other host would throw
                // ClassCastException here.
                FragmentManager fm = ((TestPaperActivity) getActivity()).getSupportFragmentManager();
                MedalWallDialog medalWallDialog = MedalWallDialog.newInstance(trainingBean);
                medalWallDialog.show(fm, MedalWallDialog.class.getName());
                // dismiss comes after show, so the wall is already handed to the activity's
                // manager before this dialog goes away.
                dismiss();
                break;
            case R.id.tv_close:
                showRewardDialog();
                dismiss();
                break;
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dalog_medal_get, container, false);
        ButterKnife.bind(this, view);
        // The bean is read before showMedalCount, which needs it.
        trainingBean = (DailyTrainingBean) getArguments().getSerializable("date");
        showMedalCount();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The width becomes the full screen width in pixels, while the height keeps the window's
        // current attribute.
        getDialog().getWindow().setLayout(displaymetrics.widthPixels, getDialog().getWindow().getAttributes().height);

    }

}
