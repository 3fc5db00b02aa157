/*
 * A focusable drop-down menu built from popup_topic_setting that passes its row taps and switch
 * changes to one SettingListener. The constructor wires the two tappable rows. The switch
 * listeners are attached only in show, after the switches take the page's current state, so no
 * switch reports anything before show has run. Every row tap closes the menu before calling the
 * listener.
 */
package com.tellenix.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 做题页右上角的设置菜单：全屏、夜间模式、重新开始答题（第三行）、意见反馈（第四行）。
 */
public class TopicSettingPopupWindow extends PopupWindow implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public interface SettingListener {
        /**
         * 重新开始答题
         */
        void onRestartClicked();

        /**
         * 意见反馈
         */
        void onFeedbackClicked();

        void onFullscreenToggled(boolean enable);

        void onNightModeToggled(boolean enable);
    }

    private final SettingListener listener;
    private final CompoundButton fullscreenSwitch;
    private final CompoundButton nightSwitch;

    /**
     * @param canRedo 是否可以重新开始答题（不能回看上一题的模式没有这一行）
     */
    public TopicSettingPopupWindow(Activity activity, boolean canRedo, SettingListener listener) {
        // Focusable, so the menu gets key events such as back; together with the transparent
        // background and outside touch set below, a touch outside the menu closes it.
        super(View.inflate(activity, R.layout.popup_topic_setting, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View view = getContentView();
        fullscreenSwitch = (CompoundButton) view.findViewById(R.id.cb_setting_fullscreen);
        nightSwitch = (CompoundButton) view.findViewById(R.id.cb_setting_night);
        View restartRow = view.findViewById(R.id.tv_setting_line3);
        // When the restart row is gone it cannot be tapped, so in that mode the feedback row is
        // the only one that reaches onClick.
        restartRow.setVisibility(canRedo ? View.VISIBLE : View.GONE);
        restartRow.setOnClickListener(this);
        view.findViewById(R.id.tv_setting_line4).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * 以当前的全屏与夜间状态显示在 anchor 下方
     */
    public void show(View anchor, boolean fullScreen, boolean nightMode) {
        // The switches take the current state without reporting it as a change.
        fullscreenSwitch.setOnCheckedChangeListener(null);
        nightSwitch.setOnCheckedChangeListener(null);
        fullscreenSwitch.setChecked(fullScreen);
        nightSwitch.setChecked(nightMode);
        fullscreenSwitch.setOnCheckedChangeListener(this);
        nightSwitch.setOnCheckedChangeListener(this);
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only the third and fourth rows get this listener, so any view other than the third row
        // is treated as the feedback row.
        if (v.getId() == R.id.tv_setting_line3) {
            listener.onRestartClicked();
        } else {
            listener.onFeedbackClicked();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A full-screen change leaves the menu open; any other button is taken to be the night
        // switch, the only other one given this listener.
        if (buttonView == fullscreenSwitch) {
            listener.onFullscreenToggled(isChecked);
        } else {
            // The page is opened again in the new skin, so the menu goes first.
            dismiss();
            listener.onNightModeToggled(isChecked);
        }
    }
}
