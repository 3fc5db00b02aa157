/*
 * PopupWindow base that builds its content through a subclass hook and closes itself after a
 * delay. scheduleDismiss cancels any pending close and posts dismissTask on the handler.
 * cancelAutoDismiss removes the task and clears the flag that dismissTask checks.
 */
package com.oblelio.mediaplayer.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {
    public static final int DURATION = 500;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper, and
     * popups must be built on a thread that has one.
     */
    public Handler handler = new Handler();
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (autoDismiss) {
                dismiss();
            }
        }
    };
    private Context context;
    private int duration = DURATION;
    private boolean autoDismiss = true;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        // createContentView runs here, before subclass field initializers, so subclass fields it
        // assigns must have no initializer or they get overwritten.
        setContentView(createContentView());
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public int getDuration() {
        return duration;
    }

    /**
     * set auto dismiss duration
     */
    public BasePopup setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    protected abstract View createContentView();

    public Context getContext() {
        return context;
    }

    public void scheduleDismiss() {
        cancelAutoDismiss();
        handler.postDelayed(dismissTask, duration);
        autoDismiss = true;
    }

    protected void cancelAutoDismiss() {
        autoDismiss = false;
        handler.removeCallbacks(dismissTask);
    }
}
