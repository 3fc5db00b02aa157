/*
 * Builds a row in code with a single-line title on the left and, on the right, a label with empty
 * text that shows the given drawable; the row is at least 48 dp tall.
 */
package com.tellenix.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.video.storage.DensityUtil;

public class TitleIconView extends RelativeLayout{
    protected TextView titleView;
    protected TextView iconView;
    /**
     * Fixed id for the title view; this id and both child views are protected, so subclasses can
     * reach them.
     */
    protected final int titleId = 5000001;
    public TitleIconView(Context context,String title,int imageId) {
        super(context);

        /**
         * 视频标题
         */
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setId(titleId);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0,10,0, 0);
        titleView.setSingleLine();
        /**
         * 图片
         */
        iconView = new TextView(context);
        iconView.setText("");
        iconView.setTextColor(Color.parseColor("#999999"));

        // imageId must name a drawable resource, or Resources throws when loading it.
        Drawable   drawable   =   getResources().getDrawable(imageId);
        // The drawable goes in the top slot, so the icon sits above the label's empty text at its
        // intrinsic size.
        iconView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        RelativeLayout.LayoutParams lp =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, lp);
        setMinimumHeight(DensityUtil.dpToPx(context, 48));
        setPadding(10, 10, 10, 10);
    }

}
