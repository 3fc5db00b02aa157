/*
 * Shows toasts through the application context, either plain or with the inflated R.layout.toast
 * view holding an icon and a text. Two static toasts are shared. normalToast is reused by
 * showNormalToast, while customToast is replaced by showCustomViewToast and reused by
 * showUpdatableToast, so those two methods affect each other. The other methods build a new toast
 * per call. Only showToast(String) posts itself to the main thread; the rest run on whatever
 * thread calls them.
 */
package com.tellenix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.global.EverStarApplication;
import com.tellenix.xiaoxuejiaoshizg.R;

public class ToastUtil {
    public static Toast normalToast;

    public static Toast customToast;

    public static void showToast(String text, int duration) {
        Toast.makeText(EverStarApplication.context, text, duration).show();
    }

    /**
     * Posting through ThreadUtil lets background threads call this; it then shows a short toast
     * via the two-argument overload.
     */
    public static void showToast(final String text) {
        ThreadUtil.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);

            }
        });
    }

    public static void showToastDuration(CharSequence text, boolean isShortLength) {
        Toast.makeText(EverStarApplication.getInstance(), text,
                isShortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * 复用同一个Toast，新的内容替换正在显示的内容
     */
    public static void showNormalToast(String text, int duration) {
        // The first call creates the toast; later calls change its text and duration and show the
        // same instance again.
        if (normalToast == null) {
            normalToast = Toast.makeText(EverStarApplication.getInstance(), text, duration);
        } else {
            normalToast.setText(text);
            normalToast.setDuration(duration);
        }
        normalToast.show();
    }

    public static void showCustomViewToast(String text, int duration) {
        // Each call builds a new toast and stores it in customToast, which showUpdatableToast then
        // reuses.
        customToast = Toast.makeText(EverStarApplication.getInstance(), text, duration);
        View layout = View.inflate(EverStarApplication.getInstance(), R.layout.toast, null);
        ImageView image = (ImageView) layout.findViewById(com.oblelio.ccvideo.R.id.image);
        TextView textV = (TextView) layout.findViewById(com.oblelio.ccvideo.R.id.text);
        // The icon is hidden, so only the text shows in the custom layout.
        image.setVisibility(View.GONE);
        customToast.setView(layout); //设置想要显示的View，自定义Toast的View
        textV.setText(text);
        customToast.setDuration(duration); //设置显示时间
        customToast.show();
    }

    public static void showUpdatableToast(String text, int gravity, int duration) {
        // A fresh layout is inflated here and attached to the reused customToast to show the new text.
        View layout = View.inflate(EverStarApplication.getInstance(), R.layout.toast, null);
        ImageView image = (ImageView) layout.findViewById(com.oblelio.ccvideo.R.id.image);
        TextView textV = (TextView) layout.findViewById(com.oblelio.ccvideo.R.id.text);
        image.setVisibility(View.GONE);
        // Gravity takes zero x and y offsets on both branches, so the toast sits exactly at the
        // requested edge or center.
        if (customToast == null) {
            customToast = Toast.makeText(EverStarApplication.getInstance(), text, duration);
            customToast.setGravity(gravity, 0, 0);
        } else {
            textV.setText(text);
            customToast.setView(layout);
            customToast.setGravity(gravity, 0, 0);
            customToast.setDuration(duration);
        }
        customToast.show();
    }

    /**
     * 居中显示的Toast
     *
     * @param text     内容
     * @param duration 时间
     */
    public static void showCenteredToast(CharSequence text, int duration) {
        Toast toast = Toast.makeText(EverStarApplication.context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 自定义toast，带图标
     *
     * @param icon     图标资源
     * @param gravity  位置，-1 表示不设置
     */
    public static void showToast(Context context, int icon, CharSequence text, int gravity, int duration) {
        // A new toast is built per call from the given context, and its view is replaced by the
        // icon layout before showing.
        Toast toast = Toast.makeText(context, text, duration);
        if (normalToast != null && gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        View layout = View.inflate(context, R.layout.toast, null);
        ImageView image = (ImageView) layout.findViewById(com.oblelio.ccvideo.R.id.image);
        TextView textV = (TextView) layout.findViewById(com.oblelio.ccvideo.R.id.text);
        //定义图片的样式等等
        image.setImageResource(icon);
        textV.setText(text);
        toast.setView(layout); //设置想要显示的View，自定义Toast的View
        toast.show();
    }
}
