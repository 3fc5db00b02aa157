/*
 * ButterKnife binder for the launcher dialog. bind assigns five views to its fields and wires the
 * timer text to the dialog's onClick; unbind nulls the fields.
 */
package com.tellenix.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class LauncherDialog$$ViewBinder<T extends LauncherDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_splash_slogo, "field 'ivSplashSlogo'");
        target.ivSplashSlogo = finder.castView(view, R.id.iv_splash_slogo, "field 'ivSplashSlogo'");
        view = finder.findRequiredView(source, R.id.iv_splash_text, "field 'ivSplashText'");
        target.ivSplashText = finder.castView(view, R.id.iv_splash_text, "field 'ivSplashText'");
        view = finder.findRequiredView(source, R.id.tv_splash_version, "field 'tvSplashVersion'");
        target.tvSplashVersion = finder.castView(view, R.id.tv_splash_version, "field 'tvSplashVersion'");
        view = finder.findRequiredView(source, R.id.iv_image_splash, "field 'ivImageSplash'");
        target.ivImageSplash = finder.castView(view, R.id.iv_image_splash, "field 'ivImageSplash'");
        // The description names both the field and the method, so a missing id reports which
        // binding failed.
        view = finder.findRequiredView(source, R.id.tv_timer_launcher, "field 'tvTimerLauncher' and method 'onClick'");
        target.tvTimerLauncher = finder.castView(view, R.id.tv_timer_launcher, "field 'tvTimerLauncher'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so one quick tap triggers one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.ivSplashSlogo = null;
        target.ivSplashText = null;
        target.tvSplashVersion = null;
        target.ivImageSplash = null;
        target.tvTimerLauncher = null;
    }
}
