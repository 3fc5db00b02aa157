/*
 * Builds a news header that holds a horizontal row of channel buttons, a row of page-indicator
 * dots and a headline view. The layout is inflated in the constructor, but nothing is wired until
 * setData stores the channels, the bean and the image base path and then calls initViews.
 * initViews attaches AverageLinearLayoutManager, which makes each item a quarter of the
 * RecyclerView's width, and ChannelAdapter, which loads the icons with Picasso and opens the
 * exam-reminder screen or a news list. Each scroll state change maps the last fully visible
 * position to a page of four and turns that page's dot blue.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.doorbell.NewsDetailDoorBell;
import com.tellenix.mvp.presenter.activity.NewsListActivity;
import com.tellenix.ui.activity.ExamRemindActivity;
import com.tellenix.ui.activity.NewsDetailActivity;
import com.tellenix.ui.view.ButtonsRecyclerView;
import com.tellenix.ui.view.HeadLine;
import com.tellenix.util.LogUtils;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

public class NewsFgtTopLayout extends RelativeLayout {
    /**
     * The adapter's backing list; setData replaces its contents in place, so the same list object
     * stays in use.
     */
    private ArrayList<NewsFgtBean.ChannelsBean> channels = new ArrayList<>();
    private NewsFgtBean newsBean;
    private ButtonsRecyclerView buttonsView;
    private LinearLayout indicatorContainer;
    private ArrayList<ImageView> indicators = new ArrayList<>();
    /**
     * Prefix that onBindViewHolder prepends to each channel's image path.
     */
    private String imageBaseUrl;
    private AverageLinearLayoutManager layoutManager;

    public NewsFgtTopLayout(Context context) {
        this(context, null);
    }

    public NewsFgtTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and given explicit MATCH_PARENT params, so the header fills this
        // layout.
        addView(View.inflate(getContext(), R.layout.head_fgt_news, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    private void initViews() {
        findViewById(R.id.rl_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        buttonsView = (ButtonsRecyclerView) this.findViewById(R.id.recyclerview);
        // Must be created before initIndicators, which reads its child count.
        layoutManager = new AverageLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        buttonsView.setLayoutManager(layoutManager);
        buttonsView.setAdapter(new ChannelAdapter());

        //建立图片指示器
        initIndicators();

        HeadLine headLine = (HeadLine) this.findViewById(R.id.headline);
        // The headline items and click target come from the bean that setData stored, so initViews
        // must not run before setData.
        headLine.setItems(newsBean.getHeadline(), newsBean.getBasepath());
        headLine.setOnHeadLineClickListener(new com.tellenix.ui.view.HeadLine.OnHeadLineClickListener() {
            @Override
            public void onHeadLineClick(NewsFgtBean.HeadlineBean headline) {
                // The cast requires this view to have been created with an Activity context.
                NewsDetailActivity.start((Activity) getContext(),
                        new NewsDetailDoorBell(newsBean.getBasepath(), headline));
            }
        });
    }

    private void initIndicators() {
        indicatorContainer = (LinearLayout) findViewById(R.id.linearLayout);
        indicatorContainer.removeAllViews();
        indicators.clear();
        // Counts attached child views, not channels, plus two. Before the first layout the count
        // is 0, giving 2 dots; with 8 attached children it gives 8/4 + 2 = 4 dots.
        for (int i = 0; i < layoutManager.getChildCount() / 4 + 2; i++) {
            ImageView child = new ImageView(getContext());
            LinearLayout.LayoutParams pramas = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the gaps do not scale with screen density.
            pramas.setMargins(7, 0, 7, 5);
            child.setLayoutParams(pramas);
            indicatorContainer.addView(child);
            indicators.add(child);
            // The first dot starts out selected, which matches page 0.
            child.setImageResource(i == 0 ? R.drawable.shape_dot_blue : R.drawable.shape_dot_gray);
        }
        //添加监听
        buttonsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 记录最后可视项
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Pages are four items wide. A last fully visible position of 3 gives page 0 and 7
                // gives page 1. When no item is fully visible the position is -1, and (-2) / 4
                // truncates to page 0.
                int curPage = (lastPosition - 1) / 4;
                setIndicatorSelect(curPage);
            }
        });
    }

    /**
     * Meant to snap a fling to quarter-width steps, using only the dx of the most recent scroll
     * frame.
     */
    private void initSnapScroll() {
        buttonsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrolledX;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        int bounceWidth = buttonsView.getWidth() / 4;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) buttonsView.getLayoutManager();
                        // Example: a width of 400 gives bounceWidth 100. dx = 130 gives off 30,
                        // which is under half a step, so the first visible item is aligned with
                        // offset -30. dx = 70 gives off 70, which is past half, so the last
                        // visible item is aligned with offset 30.
                        int off = Math.abs(scrolledX % bounceWidth);
                        if (off - bounceWidth / 2 > 0) {

                            if (scrolledX > 0) {
                                layoutManager.scrollToPositionWithOffset(layoutManager.findLastVisibleItemPosition(), bounceWidth - off);
                            } else {
                                layoutManager.scrollToPositionWithOffset(layoutManager.findFirstVisibleItemPosition(), -off);
                            }
                        } else {
                            if (scrolledX > 0) {
                                layoutManager.scrollToPositionWithOffset(layoutManager.findFirstVisibleItemPosition(), -off);
                            } else {
                                layoutManager.scrollToPositionWithOffset(layoutManager.findLastVisibleItemPosition(), off);

                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Holds only the latest frame's delta, not a running total.
                scrolledX = dx;
            }
        });
    }

    /**
     * Caches the three subviews of item_news_fgt_button so binding does not have to look them up
     * again.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout buttonLayout;
        ImageView iconView;
        TextView titleView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            buttonLayout = (RelativeLayout) itemView.findViewById(R.id.rl_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * There is a single view type, so every holder passed to onBindViewHolder is a
     * ButtonViewHolder.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return channels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NewsFgtBean.ChannelsBean channel = channels.get(position);
            final ButtonViewHolder mHolder = (ButtonViewHolder) holder;
            // The same drawable serves as placeholder and error image. fit() sizes the image to
            // the ImageView's measured bounds.
            Picasso.with(getContext())
                    .load(imageBaseUrl + channel.getImg())
                    .error(R.drawable.loading_circle_photo)
                    .placeholder(R.drawable.loading_circle_photo)
                    .fit()
                    .into(mHolder.iconView);
            mHolder.titleView.setText(channel.getTitle());

            // The listener is set again on every bind, so a recycled holder always acts on the
            // channel it currently shows.
            mHolder.buttonLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channel.isExamRemind()) {
                        ActivityUtils.startActivity((Activity) getContext(), ExamRemindActivity.class);
                    } else {
                        // The numeric id is turned into a String by concatenating it with an empty
                        // string.
                        NewsListActivity.start((Activity) getContext(),
                                channel.getId() + "", channel.getTitle());
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With no parent, the item has no LayoutParams, so RecyclerView asks the layout
            // manager's generateDefaultLayoutParams, which supplies the quarter width.
            View view = View.inflate(parent.getContext(), R.layout.item_news_fgt_button, null);
            return new ButtonViewHolder(view);
        }
    }

    /**
     * recyclerview 平均显示在屏幕上，即屏幕上固定显示四个item
     */
    public class AverageLinearLayoutManager extends LinearLayoutManager {
        public AverageLinearLayoutManager(Context context) {
            super(context);
        }

        public AverageLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public AverageLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // Example: a RecyclerView 1080 px wide gives items 270 px wide. If the RecyclerView
            // has not been measured yet, its width reads 0 and so do the items.
            int width = buttonsView.getWidth() / 4;
            return new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT);
        }
    }

    //-------------------------------------public api-----------------------------------------

    public void setData(NewsFgtBean newsFgtBean, String basepath) {
        // Clearing first and then adding makes repeated calls replace the channels instead of
        // appending to them.
        channels.clear();
        channels.addAll(newsFgtBean.getChannels());
        newsBean = newsFgtBean;
        imageBaseUrl = basepath;
        initViews();
    }

    /**
     * Turns only the dot at position blue; a position outside the list, such as 5 with 3 dots,
     * leaves every dot gray. Any exception is logged and swallowed.
     */
    public void setIndicatorSelect(int position) {
        try {
            for (int i = 0; i < indicators.size(); i++) {
                ImageView img = indicators.get(i);
                if (i == position) {
                    img.setImageResource(R.drawable.shape_dot_blue);
                } else {
                    img.setImageResource(R.drawable.shape_dot_gray);
                }
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(getClass().getSimpleName(), e);
        }
    }
}
