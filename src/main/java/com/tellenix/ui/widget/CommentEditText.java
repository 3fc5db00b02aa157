/*
 * An EditText that tells an optional OnBackListener about the Back key before the input method
 * handles it, and still lets the key go on to its normal handling.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class CommentEditText extends EditText {
    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBackListener{
        void onBack(TextView editText);
    }

    private OnBackListener backListener;

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event's action is not checked, so the listener runs for every Back event that
        // reaches this method, whether key down or key up.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (backListener != null){
                backListener.onBack(this);
            }
        }
        // Returning false leaves the event unconsumed, so the input method and the window still
        // handle Back as usual.
        return false;
    }
}
