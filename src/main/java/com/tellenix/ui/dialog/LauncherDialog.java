/*
 * Full-screen splash dialog fragment that shows a launcher image from the product directory, the
 * app version and a skip timer. onCreateView binds the views, loads the image with Picasso and
 * starts a linear 4-to-0 countdown over six seconds. The timer text shows the count followed by
 * 跳过, and the dialog dismisses itself when the countdown ends or when the timer is tapped. Each
 * animator callback checks isAdded because the animator keeps running after the fragment goes
 * away.
 */
package com.tellenix.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.VersionUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;

@Deprecated
public class LauncherDialog extends DialogFragment {

    @Bind(R.id.iv_splash_slogo)
    ImageView ivSplashSlogo;
    @Bind(R.id.iv_splash_text)
    ImageView ivSplashText;
    @Bind(R.id.tv_splash_version)
    TextView tvSplashVersion;
    @Bind(R.id.iv_image_splash)
    ImageView ivImageSplash;
    @Bind(R.id.tv_timer_launcher)
    TextView tvTimerLauncher;
    /**
     * Static, so one value is shared by all instances.
     */
    static File imageFile;

    public static LauncherDialog newInstance(File imageFile) {
        LauncherDialog.imageFile = imageFile;
        return new LauncherDialog();

    }

    private void startCountdown() {
        LogUtils.logDebug("LauncherDialog", "启动");

        tvTimerLauncher.setVisibility(View.VISIBLE);
        ValueAnimator countdownAnimator;
        // With a linear int animation over 6000 ms, 4 shows only at the start, and each count from
        // 3 down to 0 shows for about 1.5 s.
        countdownAnimator = ValueAnimator.ofInt(4, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(6 * 1000);
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animator outlives the view, so it must do nothing once the fragment is
                // detached. dismissAllowingStateLoss avoids failing if state was already saved.
                if (!isAdded()) {
                    return;
                }
                tvTimerLauncher.clearAnimation();
                if (!isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: value 3 renders as "3 跳过", with the digit styled by
                // TextUtil.sizeAndColor at size 14 in white.
                if (!isAdded()) {
                    return;
                }
                tvTimerLauncher.setText(
                        TextUtil.sizeAndColor(String.valueOf(animation.getAnimatedValue()), 14,
                                getResources().getColor(com.oblelio.ccvideo.R.color.white))
                                .append(" 跳过"));
            }
        });
        countdownAnimator.start();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.splash_activity2, container, false);
        // The swipe-to-dismiss feature exists only from API 20 (KITKAT_WATCH) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        }
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ButterKnife.bind(this, view);
        // Overrides the file passed to newInstance with launcher.jpg under the product path.
        imageFile = new File(EverStarApplication.productPath, "launcher.jpg");
        Picasso.with(getActivity()).load(imageFile).into(ivImageSplash);
        tvSplashVersion.setText("版本  " + VersionUtils.getVersionName(getActivity()));

        // This replaces the listener the binder installed. A tap dismisses with state loss
        // allowed, only while the fragment is added, and onClick below is not reached from this
        // view.
        tvTimerLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });

        startCountdown();
        return view;
    }

    @OnClick(R.id.tv_timer_launcher)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields when the view is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to fill the screen each time the fragment starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
