/*
 * An overlay panel with a description text and up to two action buttons, inflated from
 * layout_simple_btn_and_text into this RelativeLayout. Each show method fills the text and
 * buttons, makes the panel visible and brings it in front of its siblings. showError, hide and
 * every path through showButtons report the change to an optional OnVisibilityChangeListener. The
 * second button starts hidden and is shown only by showButtons with a non-null second listener.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.ErrorType;

/**
 * 带有简单的文字和1或者2个按钮的布局
 * 单选不使用button2
 *
 */
public class SimpleButtonAndTextLayout extends RelativeLayout {

    private TextView descView;
    private TextView functionButton;
    private TextView function2Button;
    private OnVisibilityChangeListener visibilityListener;

    public SimpleButtonAndTextLayout(Context context) {
        super(context);
        initViews();
    }

    public SimpleButtonAndTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleButtonAndTextLayout(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The child views are looked up once here, and the show methods use them without null checks,
     * so the inflated layout must contain all three ids.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_simple_btn_and_text, this);
        descView = (TextView) findViewById(R.id.cc_tv_desc);
        functionButton = (TextView) findViewById(R.id.cc_btn_function);
        function2Button = (TextView) findViewById(R.id.cc_btn_function2);
        hideFunction2Button();
    }


    /**
     * Does nothing when the second button's id was not found in the layout; otherwise it clears
     * any animation and removes the button from layout.
     */
    private void hideFunction2Button() {
        if (function2Button != null) {
            function2Button.clearAnimation();
            function2Button.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so the call can be chained with a show call.
     */
    public SimpleButtonAndTextLayout setVisibilityListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
        return this;
    }

    public void hide() {
        setVisibility(GONE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    /**
     * 显示播放错误的按钮
     */
    public void showError(int what, int extra, OnClickListener clickListener) {
        // ErrorType.fromCode turns the what code into the message; extra is not used. Only the
        // try-again button is shown, and the second button is hidden so a two-button state from an
        // earlier call does not remain.
        ErrorType errorType = ErrorType.fromCode(what);
        descView.setText(errorType.getMessage());
        setVisibility(VISIBLE);

        bringToFront();
        //显示try again功能
        functionButton.setVisibility(VISIBLE);
        functionButton.setText(R.string.ccTryAgain);
        functionButton.setOnClickListener(clickListener);
        hideFunction2Button();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }


    /**
     * 显示试看结束界面
     */
    public void showAuditionFinish(OnClickListener buyClickListener) {
        // Only the text and first button are changed here; the second button keeps whatever
        // visibility an earlier show call left.
        descView.setText(R.string.ccAuditionFinish);
        functionButton.setVisibility(VISIBLE);
        functionButton.setText(R.string.ccBuy);
        functionButton.setOnClickListener(buyClickListener);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /**
     * 显示试看结束界面,且有2个按钮
     */
    public void showAuditionFinishWithButtons(OnClickListener buyClickListener,
                                              OnClickListener listenAgainListener) {
        // The first button shows the buy text and gets buyClickListener; the second shows the
        // fixed label in listenAgrain and gets listenAgainListener.
        String listenAgrain="再听一遍";
        showButtons(getResources().getString(R.string.ccAuditionFinish),
                getResources().getString(R.string.ccBuy),
                listenAgrain,
                buyClickListener, listenAgainListener);
    }


    /**
     * 播放下一集
     */
    public void showNextEpisode(CharSequence nextEpisode,
                                OnClickListener nextPlayListener,
                                OnClickListener rePlayListener
    ) {

        // The description is a fixed prefix followed by nextEpisode. nextPlayListener goes to the
        // first button and rePlayListener to the second, and a null listener hides its button.
        showButtons("下一节:" + nextEpisode, "停止播放", "重听本节", nextPlayListener, rePlayListener);
    }

    /**
     * A null listener hides its button and its text is ignored, so passing one null gives a
     * single-button panel. The visibility listener is told true even when both listeners are null
     * and only the text shows.
     */
    public void showButtons(CharSequence descrtion,
                            CharSequence functionText,
                            CharSequence function2Text,
                            OnClickListener functionClickListener,
                            OnClickListener function2ClickListener) {

        //设置描术
        descView.setText(descrtion);

        //是否需要按钮1的功能
        if (functionClickListener == null) {
            functionButton.setVisibility(GONE);
        } else {
            functionButton.setVisibility(VISIBLE);
            functionButton.setText(functionText);
            functionButton.setOnClickListener(functionClickListener);
        }

        //是否需要按钮2的功能,如果为null，就隐藏
        if (function2ClickListener == null) {
            function2Button.setVisibility(GONE);
        } else {
            function2Button.setVisibility(VISIBLE);
            function2Button.setText(function2Text);
            function2Button.setOnClickListener(function2ClickListener);
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }


    /**
     * These getters expose the child views so callers can restyle them. Later show calls overwrite
     * their text, visibility and click listeners.
     */
    public TextView getBtnFunction() {
        return functionButton;
    }

    public TextView getBtnFunction2() {
        return function2Button;
    }

    public TextView getTvDesc() {
        return descView;
    }

    /**
     * Returning true consumes every touch that reaches the panel itself, so taps outside its
     * buttons do not reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }
}
