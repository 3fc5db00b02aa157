/*
 * Non-cancelable full-screen dialog that counts down from 5 to 0 over ten seconds, showing the
 * count and one rule string per step, then dismisses itself. onCreate loads and reverses the rules
 * and builds the animator, show starts it, each animator tick goes through updateCountdown, and
 * dismiss stops the animator. A remind-always view appears at count 2; tapping it stores false
 * under a preference key and hides the view.
 */
package com.tellenix.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.util.SpUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DailyTraningRemindRuleDialog extends BaseAppCompatDialog {

    @Bind(R.id.tv_remindrule_top)
    TextView mTvRemindruleTop;
    @Bind(R.id.tv_remindrule_bottom)
    TextView mTvRemindruleBottom;
    @Bind(R.id.checktv_remind_always)
    TextView mChecktvRemindAlways;

    public DailyTraningRemindRuleDialog(Context context) {
        super(context);
    }

    /**
     * Holds the reversed rule array. Entry value-1 is shown for each count, so counts 5 to 1 need
     * at least five entries.
     */
    private List<String> rules;

    private ValueAnimator countdownAnimator;

    private void updateCountdown(int value) {
        // 0 is the animator's last value, reached when the countdown ends, so it closes the dialog
        // instead of indexing the rules.
        if (value == 0) {
            dismiss();
            return;
        }
        switch (value) {
            case 2:
                mChecktvRemindAlways.setVisibility(View.VISIBLE);
                break;
        }
        mTvRemindruleTop.setText(String.valueOf(value));
        // Example: with five rules reversed, count 5 reads index 4, which is the first rule of the
        // resource array, and count 1 reads the last rule.
        mTvRemindruleBottom.setText(rules.get(value - 1));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops further ticks, so updateCountdown no longer runs on the dismissed
        // dialog. The animator is null when onCreate returned early.
        if (null != countdownAnimator) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do nothing; the dialog closes only when the countdown
        // reaches 0.
        setCancelable(false);
        setContentView(R.layout.dialog_dt_remindrule);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String[] rulesStr = getContext().getResources().getStringArray(R.array.dailyTraningRules);
        if (rulesStr == null || rulesStr.length == 0) {
            return;
        }
        // Arrays.asList keeps the array's order and allows in-place set, which Collections.reverse
        // needs.
        rules = Arrays.asList(rulesStr);
        Collections.reverse(rules);
        mChecktvRemindAlways.setVisibility(View.GONE);
        mChecktvRemindAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.putBoolean("DailyTraningRemindRulesAlways", false);
                mChecktvRemindAlways.setVisibility(View.GONE);
            }
        });
        // Counts 5 to 0 after a 500 ms delay over 10 s. With ValueAnimator's default interpolator
        // the steps are not evenly spaced.
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.setStartDelay(500);
        countdownAnimator.setDuration(Math.round(10 * 1000));
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                updateCountdown(animatedValue);
            }
        });
        // Fills in the first step before the animator's first tick arrives.
        updateCountdown(5);
    }

    @Override
    public void show() {
        super.show();
        // Once the dialog has been shown, its window is stretched to the display's full width and
        // height.
        countdownAnimator.start();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }

}
