/*
 * Shows styled messages through one static Toast, created on the first call with that caller's
 * context and a custom background, then reused so each call updates the same Toast rather than
 * making another.
 */
package com.oblelio.mediaplayer.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.oblelio.ccvideo.R;

public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, CharSequence message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.getView().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bg_toast));
        }
        SpannableString spanString = new SpannableString(message);
        // Each call rewraps the message as 18 dp white text covering its whole length; the true
        // argument selects dp instead of pixels.
        spanString.setSpan(new AbsoluteSizeSpan(18, true), 0, message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toast.setDuration(duration);
        toast.setText(spanString);
        toast.show();
    }
}
