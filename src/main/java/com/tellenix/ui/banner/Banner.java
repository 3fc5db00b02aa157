/*
 * Shows advertising images in a ViewPager that seems endless, with one dot indicator per item and
 * automatic paging. setData builds the adapter and the dots, then jumps to the middle of the
 * adapter's range so the user can swipe either way. A background Timer asks for the next page
 * every five seconds. It posts the actual move to the UI thread and skips it while the banner is
 * off screen. A touch pauses the timer and switches the shared scroller to fast scrolls, and
 * lifting the finger restarts the timer. The height follows the width at a 720 to 210 ratio.
 */
package com.tellenix.ui.banner;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.tellenix.bean.AdsBean;
import com.tellenix.bean.BannerItemBean;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 条幅广告控件
 */
public class Banner extends RelativeLayout {
    private ViewPager viewPager;
    private OnIndicatorListener indicatorListener;
    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    private LinearLayout indicatorLayout;
    /**
     * Number of real items from the last setData. Page positions are reduced modulo this value to
     * find the item and its indicator.
     */
    private int pageCount;
    /**
     * Null while auto-scroll is stopped. The touch and attach handlers test for null so that only
     * one timer runs at a time.
     */
    private Timer timer;
    /**
     * Installed into the ViewPager by initScroller. The timer switches it to slow mode and a touch
     * switches it to fast mode.
     */
    private BannerScroller scroller;
    private static long SCROLL_INTERVAL = 5000;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressWarnings("rawtypes")
    private void startAutoScroll() {
        // A single item has nothing to scroll to. Before setData, pageCount is still 0, so a timer
        // does start then, but its task changes nothing until an adapter is set.
        if (pageCount != 1) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @SuppressWarnings("unchecked")
                public void run() {
                    if (viewPager != null && isVisibleOnScreen()) {
                        // TimerTask runs on the timer's own thread, so the page change is posted
                        // to the UI thread, where views must be changed.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logDebug("Banner", "go");
                                if (viewPager.getAdapter() != null) {
                                    scroller.setSlowMode(true);
                                    int index = viewPager.getCurrentItem();
                                    // Moves one page forward in the large adapter range, using the
                                    // 1000 ms slow duration set just before.
                                    viewPager.setCurrentItem(index + 1, true);
                                }
                            }
                        });
                    }
                }
            };
            // The first run comes after one interval, then one every 5000 ms.
            timer.schedule(
                    timerTask,
                    Banner.SCROLL_INTERVAL,
                    Banner.SCROLL_INTERVAL);
        }
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.main_banner, this);
        viewPager = (ViewPager) findViewById(R.id.vp_banner);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        initScroller();
        startAutoScroll();
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!CollectionUtils.isEmpty(indicators)) {
                    // Adapter positions run far past the item count, so they are folded back. With
                    // 3 items, page 5001 selects indicator 5001 % 3 = 0.
                    position = position % pageCount;
                    for (ImageView iv : indicators) {
                        if (position == (Integer) iv.getTag()) {
                            iv.setImageResource(R.drawable.shape_banner_indicator_selected);
                        } else {
                            iv.setImageResource(R.drawable.shape_banner_indicator_unselected);
                        }
                    }
                    // BannerPagerAdapter tags each page with its item index, so this looks up a
                    // page view for the folded position. The listener then gets it with false as
                    // the last argument.
                    View v = viewPager.findViewWithTag(position);
                    if (v != null && v instanceof ImageView && indicatorListener != null) {
                        indicatorListener.onPageItemSelected(position, (ImageView) v, false);
                    }
                }
            }
        });
    }

    /**
     * 设置自己的滚动器，修改滚动时间
     */
    private void initScroller() {
        // ViewPager has no public way to set its scroll duration, so its private mScroller field
        // is replaced by reflection with a BannerScroller. If a reflection step throws, the
        // exception is ignored and the pager keeps its own scroller.
        try {
            Field mField;
            Class<ViewPager> c = ViewPager.class;
            mField = c.getDeclaredField("mScroller");// 利用反射操作属性
            mField.setAccessible(true);
            scroller = new BannerScroller(getContext(), new AccelerateDecelerateInterpolator());
            // 800 ms applies until the first auto-scroll or touch switches to slow or fast mode.
            scroller.setDuration(800);
            mField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    private void initIndicators() {
        indicatorLayout.removeAllViews();
        // A single item gets no dots. Each dot is tagged with its index so that onPageSelected can
        // match it, and dot 0 starts selected.
        if (pageCount != 1) {
            for (int i = 0; i < pageCount; i++) {
                ImageView iv = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = ActivityUtils.dpToPx(getContext(), 6);
                // The horizontal margins are 6 dp, but the vertical 7 and 5 are raw pixels.
                params.setMargins(margin, 7, margin, 5);
                iv.setLayoutParams(params);
                iv.setTag(i);
                indicatorLayout.addView(iv);
                indicators.add(iv);
                if (i == 0) {
                    iv.setImageResource(R.drawable.shape_banner_indicator_selected);
                } else {
                    iv.setImageResource(R.drawable.shape_banner_indicator_unselected);
                }
            }
        }
    }

    /**
     * Lets the timer skip paging while the banner is hidden or scrolled away. The banner must be
     * visible itself and through its ancestors, and both its global and local visible rectangles
     * must have a positive area.
     */
    private boolean isVisibleOnScreen() {
        if (getVisibility() != View.VISIBLE || !isShown()) {
            return false;
        }
        final Rect bounds = new Rect();
        if (!getGlobalVisibleRect(bounds) || bounds.width() * bounds.height() <= 0) {
            return false;
        }
        if (!getLocalVisibleRect(bounds) || bounds.width() * bounds.height() <= 0) {
            return false;
        }
        return true;
    }

    public Banner setIndicatorListener(OnIndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
        return this;
    }

    /**
     * 屏蔽上级滑动事件
     *
     * @param parent
     */
    public void blockParentTouch(ViewParent parent) {
        // Walks up every ancestor to the root, asking each not to intercept the gesture, and
        // disables any SwipyRefreshLayout it finds, so a horizontal swipe stays with the pager.
        if (parent != null && parent instanceof ViewParent) {
            parent.requestDisallowInterceptTouchEvent(true);
            blockParentTouch(parent.getParent());
            if (parent instanceof SwipyRefreshLayout) {
                ((SwipyRefreshLayout) parent).setEnabled(false);
            }
        }
    }

    /**
     * 取消屏蔽上级滑动事件
     *
     * @param parent
     */
    public void unblockParentTouch(ViewParent parent) {
        // Re-enables only the nearest SwipyRefreshLayout ancestor and stops climbing there.
        if (parent != null && parent instanceof SwipyRefreshLayout) {
            ((SwipyRefreshLayout) parent).setEnabled(true);
        } else if (parent != null) {
            unblockParentTouch(parent.getParent());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled at dispatch so the pause happens before the ViewPager sees the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // A finger down stops auto-scroll and switches to fast mode, so a fling settles in
                // 250 ms.
                scroller.setSlowMode(false);
                blockParentTouch(getParent());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel resume auto-scroll. The null check keeps a second timer from
                // starting.
                if (timer == null) {
                    startAutoScroll();
                }
                unblockParentTouch(getParent());
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-scroll on re-attach, since detaching cancels the timer.
        if (timer == null) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so that no task keeps posting to a banner that has left the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // demo items only for the layout editor's preview
        if (!isInEditMode()) {
            return;
        }
        // Three identical placeholder items go through the normal setData path.
        AdsBean data = new AdsBean();
        data.setBasepath("http://www.demo-school.example");
        ArrayList<BannerItemBean> beans = new ArrayList<BannerItemBean>();
        for (int i = 0; i < 3; i++) {
            BannerItemBean bean = new BannerItemBean().
                    setId(0).
                    setAdpic("dfjadsl").
                    setTitle("示例学堂").
                    setLink("http://www.demo-school.example");
            bean.setImgBaseUrl("dfjsldk");
            beans.add(bean);
        }
        data.setList(beans);
        setData(data);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the width minus padding, scaled by 210/720. A 720 px width gives
        // 210 px and 1080 px gives 315. The parent's height spec is ignored.
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int height = (int) (width * 210.0F / 720.0F);
        final int size = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, size);
    }

    public void setData(AdsBean data) {
        // Null data or an empty list leaves the current adapter and indicators as they were.
        if (data != null) {
            final List<BannerItemBean> items = data.getList();
            if (!CollectionUtils.isEmpty(items)) {
                pageCount = items.size();
                final BannerPagerAdapter adapter = new BannerPagerAdapter(this, data);
                viewPager.setAdapter(adapter);
                initIndicators();
                // Starts at page 5000, the middle of the adapter's 10000 pages, so about 5000
                // swipes are possible each way. With 3 items this shows item 5000 % 3 = 2.
                viewPager.setCurrentItem(5000, false);
            }
        }
    }

    public void setShowIndicator(boolean show) {
        if (indicatorLayout != null) {
            indicatorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnIndicatorListener {
        /**
         * Receives the item index and that page's ImageView. Banner passes false as the last
         * argument.
         */
        void onPageItemSelected(int position, ImageView iv, boolean tracBy);
    }
}
