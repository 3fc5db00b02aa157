/*
 * Status view made of one centered TextView with a drawable above the text. Subclasses supply
 * getViewStatus, and a tap on the text passes that status to the registered reload listener;
 * nothing happens when no listener is set.
 */
package com.oblelio.views.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.views.ViewStatus;
import com.oblelio.views.contract.DrawableTarget;
import com.oblelio.views.contract.ErrorReloadTarget;
import com.oblelio.views.contract.ReloadListener;
import com.oblelio.views.contract.TextTarget;

/**
 * 带有文字和图片的状态视图
 */
public abstract class TextStatusView extends BaseStatusView implements View.OnClickListener, DrawableTarget, TextTarget, ErrorReloadTarget {

    protected TextView textView;
    protected ReloadListener reloadListener;


    public TextStatusView(Context context) {
        super(context);


    }

    @Override
    protected void init() {
        textView = new TextView(getContext());
        // Placeholder until a subclass constructor sets its own text.
        textView.setText("loading...");
        // Only the text view takes clicks, not the rest of the layout.
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER);
        // Needs textView created first, since it sets that view's padding.
        setDrawablepaddingDp(8);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, layoutParams);

    }

    public TextView getTextView() {
        return textView;
    }

    public abstract ViewStatus getViewStatus();

    @Override
    public void onClick(View v) {
        if (reloadListener != null) {
            reloadListener.onReload(getViewStatus());
        }

    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Bounds are not set here, so the drawable must already have bounds to appear.
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public void setDrawableRes(int drawableRes) {
        // Uses the drawable's intrinsic size; 0 leaves that side empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }


    public void setDrawablepaddingDp(float paddingDp) {
        // Converts dp to pixels by screen density and rounds, so 8 dp at density 1.5 gives 12 px.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                getResources().getDisplayMetrics());
        textView.setCompoundDrawablePadding(Math.round(pixel));
    }

    @Override
    public void setOnErrorReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    @Override
    public void setText(CharSequence text) {
        textView.setText(text);
    }

}
