/*
 * Message popup at the top-left of the anchor's window, with a close button. showMessage sets the
 * text and closing delay, restarts the timer and shows the popup if needed. A repeated call while
 * it is visible replaces the text and extends its life.
 */
package com.oblelio.mediaplayer.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblelio.ccvideo.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SnackBar extends BasePopup implements View.OnClickListener {
    /**
     * Closing delays in milliseconds for showMessage: 3, 5 and 8 seconds.
     */
    public static final int DURATION_SHORT = 3000;
    public static final int DURATION_MEDIUM = 5000;
    public static final int DURATION_LONG = 8000;
    private TextView messageText;
    private ImageButton closeButton;
    private LinearLayout container;

    public SnackBar(Context context) {
        super(context);
    }

    public void showMessage(View anchor, CharSequence message, @Duration int duration) {
        // Set before scheduleDismiss, which reads the duration when it posts the close.
        setDuration(duration);
        setMessage(message);
        scheduleDismiss();
        if (!isShowing()) {
            // The popup sits 180 pixels down from the top edge and 0 from the left.
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 180);
        }
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    @Override
    protected View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.layout_snackbar, null);
        container = (LinearLayout) contentView.findViewById(R.id.cc_ll_snack_bar_dialog);
        messageText = (TextView) contentView.findViewById(R.id.cc_tv_message);
        closeButton = (ImageButton) contentView.findViewById(R.id.cc_ib_close);
        closeButton.setOnClickListener(this);
        setAnimationStyle(R.style.CCVideoSnackBarDialogAnim);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return contentView;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    /**
     * Source-only marker for the duration parameter; it has no members and is discarded after
     * compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {

    }

    @Override
    public void onClick(View v) {
        // Tapping close dismisses at once instead of waiting for the timer.
        if (v.getId() == R.id.cc_ib_close) {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
