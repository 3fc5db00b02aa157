/*
 * Shows the medal wall for a daily-training bean as a full-width, untitled dialog with a
 * transparent background. newInstance stores the bean in the arguments, and onCreateView reads it
 * back after binding the views. populateViews then decides whether the get-medal row is visible,
 * starts the frame animation, shows the goal count and fills the prize list. Taps go through one
 * onClick, which may return early or else dismiss the dialog after handling the tap.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.adapter.PrizeAdapter;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.TimeUtils2;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class MedalWallDialog extends DialogFragment {
    @Bind(R.id.tv_medal_count)
    TextView mTvMedalCount;
    @Bind(R.id.ll_get_medal)
    LinearLayout mLlGetMedal;
    @Bind(R.id.rv_medal_list)
    RecyclerView mRvMedalList;
    @Bind(R.id.ib_close_dialog)
    ImageButton mIbCloseDialog;
    @Bind(R.id.iv_medal_none)
    ImageView mIvMedalNone;
    /**
     * Filled in onCreateView from the "date" argument before populateViews runs; both
     * populateViews and onClick read it.
     */
    private DailyTrainingBean trainingBean;

    /**
     * The bean is stored under the key "date", which onCreateView reads back.
     */
    public static MedalWallDialog newInstance(DailyTrainingBean trainingBean) {
        Bundle args = new Bundle();
        args.putSerializable("date", trainingBean);
        MedalWallDialog fragment = new MedalWallDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void populateViews() {
        DailyTrainingBean.LastrBean lastr = trainingBean.getLastr();
        if (lastr != null && !TextUtils.isEmpty(lastr.getBeginTime())) {
            // The begin time is compared as text with today's value converted by String.valueOf,
            // so both sides must use the same representation; a match hides the get-medal row.
            if (lastr.getBeginTime().equals(String.valueOf(TimeUtils2.getToday()))) {
                mLlGetMedal.setVisibility(View.GONE);
            }
            // Runs only when lastr has a begin time and the list has at least one item.
            if (!CollectionUtils.isEmpty(trainingBean.getList()) && trainingBean.getList().get(0).getUstatus() == 1) {
                mLlGetMedal.setVisibility(View.GONE);
            }
        }
        // The background has to be an animation-list drawable, because the posted runnable casts
        // it to AnimationDrawable.
        mIvMedalNone.setBackgroundResource(R.drawable.frame_medal);
        // Starting is posted, which defers it until the view has been attached and laid out.
        mIvMedalNone.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvMedalNone.getBackground();
                animationDrawable.start();
            }
        });
        // The goal count falls back to 0 when lastr is null, and the line just below hides the
        // text in that case.
        mTvMedalCount.setText(String.format(getString(R.string.getMedalCount), lastr != null ? lastr.getTgoal() : 0));
        if (lastr == null) {
            mTvMedalCount.setVisibility(View.GONE);
        }
        setupMedalList();
    }

    private void setupMedalList() {
        // With no prizes the adapter and layout manager are never set, so the list stays empty.
        if (trainingBean == null || trainingBean.getPrizes().isEmpty()) {
            return;
        }
        PrizeAdapter prizeAdapter = new PrizeAdapter(trainingBean.getPrizes(), getContext());
        mRvMedalList.setAdapter(prizeAdapter);
        mRvMedalList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private Animation createDismissAnimation() {
        // Two full turns, 0 to 720 degrees, around the view's centre over 600 ms, with dismiss
        // called when the spin ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        return rotateAnimation;
    }

    @OnClick({R.id.tv_get_medal, R.id.ib_close_dialog, R.id.tv_medal_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_medal:
                // Each early return in this case skips the dismiss at the bottom, so the dialog
                // stays open.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Guests are sent to the login screen and the wall stays open behind it.
                if (!EverStarApplication.userInfo.hasLogin()) {
                    Login2Activity.start(activity);
                    return;
                }
                List<DailyTrainingItemBean> list = trainingBean.getList();
                // An empty or null list is reported as a network error.
                if (CollectionUtils.isEmpty(list)) {
                    ToastUtil.showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                    return;
                }
                DailyTrainingItemBean dailyInner = list.get(0);
                if (dailyInner != null) {
                    // The test opens only when the first item has status 1 and ustatus 0. For
                    // example, status 1 with ustatus 1 opens nothing, yet the break still leads to
                    // dismiss.
                    if (dailyInner.getStatus() == 1 && dailyInner.getUstatus() == 0) {
                        DailyTrainingDoorBell bell = new DailyTrainingDoorBell(TopicMode.DailyTrainingTest, dailyInner);
                        if (getActivity() != null) {
                            Topic3Activity.startTopic(getActivity(), bell);
                        }
                    }
                } else {
                    return;
                }
                break;
            // Closing has no case-specific work; it simply falls through to the dismiss below.
            case R.id.ib_close_dialog:
                break;
            case R.id.tv_medal_share:
                String url = "http://www.share-portal.example/testpaper/XIAOXUEJIAOSHIZG/edshare.do";
                String text = "乐学发福利，参赛赢奖品";
                // The share text is the fixed phrase followed directly by the link.
                String content = text + url;
                ConfirmDialog.showShareDialog(getActivity(), url, content, R.drawable.ic_launcher, 4, null);
                break;
            default:
                break;
        }
        // This is reached after every case that breaks instead of returning, which includes the
        // close button, share, and any get-medal tap that found a first item.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // FEATURE_SWIPE_TO_DISMISS needs API 20 (KITKAT_WATCH). All features are requested before
        // DialogFragment sets the content, which happens after onCreateView returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_medal_wall, container, false);

        ButterKnife.bind(this, v);
        // This is read after binding because populateViews needs both the bean and the bound
        // views.
        trainingBean = (DailyTrainingBean) getArguments().getSerializable("date");
        populateViews();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // This runs after super.onStart() has shown the dialog. It sets the width to the display
        // width in pixels and keeps the current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

}
