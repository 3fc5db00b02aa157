/*
 * Shows a loading dialog with no title whose day or night layout is picked when the dialog is
 * first created. The static show overloads fill in defaults and end in the five-argument one,
 * which constructs the dialog and shows it, so it is already created on return. Message and night
 * flag are plain fields read once in onCreate, so changing them after the first show does not
 * alter the layout.
 */
package com.oblelio.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.oblelio.changingfaces.R;

public class LoadingDialog extends AlertDialog {
    private CharSequence message;
    private boolean night;

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId, CharSequence message) {
        super(context, themeResId);
        this.message = message;
    }

    public LoadingDialog(Context context, CharSequence message) {
        this(context, message, false);
    }

    /**
     * Only this constructor sets the dialog non-cancelable; the single-context and themed
     * constructors keep AlertDialog's default.
     */
    public LoadingDialog(Context context, CharSequence message, boolean night) {
        super(context);
        this.message = message;
        this.night = night;
        this.setCancelable(false);
    }

    public LoadingDialog(Context context, boolean cancelable, CharSequence message, boolean night, OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        this.message = message;
        this.night = night;
    }

    /**
     * 显示加载的对话框
     */
    public static LoadingDialog show(final Context context) {
        return show(context, false);
    }

    /**
     * 显示加载的对话框
     *
     * @param message 加载的信息
     */
    public static LoadingDialog show(final Context context, final CharSequence message) {
        return show(context, message, false);
    }

    /**
     * 显示加载的对话框
     *
     * @param night   是否夜间模式
     */
    public static LoadingDialog show(final Context context, final CharSequence message, final boolean night) {
        // Passes false for cancel, so dialogs from this overload and from every shorter one that
        // leads here cannot be cancelled by the user.
        return show(context, message, false, night);
    }

    /**
     * 显示加载的对话框
     *
     * @param cancel  是否可取消
     * @param night   是否夜间模式
     */
    public static LoadingDialog show(final Context context, final CharSequence message, final boolean cancel, final boolean night) {
        return show(context, message, cancel, night, null);
    }

    /**
     * 显示加载的对话框
     *
     * @param cancel          是否可取消
     * @param night           是否夜间模式
     * @param onCancelListener 监听取消的监听
     */
    public static LoadingDialog show(final Context context, final CharSequence message, final boolean cancel, final boolean night,
                                      OnCancelListener onCancelListener) {
        LoadingDialog loadingDialog = new LoadingDialog(context, cancel, message, night, onCancelListener);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * 显示加载的对话框
     *
     * @param night   是否夜间模式
     */
    public static LoadingDialog show(Context context, boolean night) {
        return show(context, null, night);
    }

    /**
     * 是否夜间模式
     */
    public LoadingDialog setNight(boolean night) {
        // Changes the layout only when called before the first show, since onCreate reads it once.
        this.night = night;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, otherwise the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (night) {
            setContentView(R.layout.cc_loadingview_dialog_night);
        } else {
            setContentView(R.layout.cc_loadingview_dialog_day);
        }
        final Window window = getWindow();
        // 除去dialog的背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        messageView = (TextView) findViewById(R.id.cc_loading_message);
        // A null message keeps whatever text the layout defines.
        if (message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Only stores the text; it appears only if set before onCreate runs, since messageView is
        // not updated here.
        this.message = message;
    }
}
