/*
 * Switches between full-screen and small-screen play: the orientation, the window's full-screen
 * flag, the ActionBar, and the heights of the player view and its parent. The small-screen heights
 * are captured once in the constructor. setFullScreen(false) restores them, while full screen sets
 * both heights to MATCH_PARENT.
 */
package com.oblelio.mediaplayer;

import android.content.pm.ActivityInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * 全屏与小屏切换：横竖屏、窗口全屏标志、ActionBar，以及播放器和它的父布局的高度。
 * 全屏时二者铺满父布局，回到小屏时恢复原来的高度。
 */
public class ScreenController {
    private final View videoView;
    private final ScreenCallback callback;
    private final ImageButton fullScreenButton;
    private final AppCompatActivity activity;
    private int smallHeight;
    private int smallParentHeight;

    public ScreenController(View videoView, ScreenCallback callback, ImageButton fullScreenButton, AppCompatActivity activity) {
        this.videoView = videoView;
        this.callback = callback;
        this.fullScreenButton = fullScreenButton;
        this.activity = activity;
        // Heights are read here, so the view must already have its layout params and parent at
        // construction; without params, WRAP_CONTENT is remembered instead.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        smallHeight = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        View parent = (View) videoView.getParent();
        smallParentHeight = parent == null || parent.getLayoutParams() == null
                ? ViewGroup.LayoutParams.WRAP_CONTENT : parent.getLayoutParams().height;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreenButton != null) {
            fullScreenButton.setSelected(fullScreen);
        }
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This step is skipped when the activity has no support ActionBar.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setHeight(videoView, fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : smallHeight);
        // The parent is resized only when it is a View, and its height goes back to the value
        // captured in the constructor.
        if (videoView.getParent() instanceof View) {
            setHeight((View) videoView.getParent(), fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : smallParentHeight);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views with no layout params are left alone, and an unchanged height skips
        // setLayoutParams, which would otherwise request a new layout.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * 播放器控制栏的显示与隐藏
     */
    public interface ScreenCallback {
        void showControls();

        void hideControls();
    }
}
