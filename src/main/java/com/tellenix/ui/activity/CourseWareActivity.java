/*
 * Shows the course ware screen: loadCourseWare fetches course ware JSON on a background thread and
 * posts the outcome to the main thread, where mChangingFaces switches between loading, error,
 * network error, empty and success states. For status 1, showCourseWare shows the priced pay
 * button, loads the ad image and adds a PptFragment. The error view's reload callback reruns the
 * same load. Tapping pay starts OrderActivity with an OrderDoorBell built from the course ware's
 * price fields.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.contract.ReloadListener;
import com.squareup.picasso.Picasso;
import com.tellenix.bean.CourseWareBean;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.network.ApiUrls;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.PptFragment;
import com.tellenix.ui.view.SpecialHeightImageView;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.Locale;

public class CourseWareActivity extends BaseActivity {
    @Bind(R.id.btn_ppt_pay)
    Button            mBtnPptPay;
    @Bind(R.id.iv_ad_close)
    ImageView         adCloseButton;
    @Bind(R.id.imageAd)
    SpecialHeightImageView adImageView;
    @Bind(R.id.rl_ad)
    RelativeLayout    mRlAdLayout;
    @Bind(R.id.changeFaces)
    ChangingFaces     mChangingFaces;
    /**
     * Written on the background thread in loadCourseWare and read on the main thread in
     * showCourseWare and the pay button's click handler.
     */
    private CourseWareBean courseWare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt);
        ButterKnife.bind(this);


        // Retrying from the error view runs the whole load again, starting from the loading state.
        mChangingFaces.setOnErrorReloadListener(new ReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadCourseWare();
            }
        });

        setupToolbar();
        setupAdCloseButton();
        loadCourseWare();
    }


    private void setupAdCloseButton() {
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRlAdLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The loading status is set on the calling main thread. The network check and the fetch run on
     * a new thread, and each outcome is posted back with runOnMainThread because the views are
     * only changed on the main thread.
     */
    private void loadCourseWare() {
        mChangingFaces.setViewStatus(ViewStatus.LoadingView);

        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {

                    // The course ware list is requested for this fixed product code.
                    String url = ApiUrls.coursewaresUrl("XIAOXUEJIAOSHIZG");

                    try {
                        String result = NetUtil.obtain(getApplicationContext())
                                .fetchString(NetUtil.CachePolicy.NetFirst, url);

                        // An empty result leaves courseWare at its earlier value, and
                        // showCourseWare is still posted.
                        if (!TextUtils.isEmpty(result)) {
                            courseWare = CourseWareBean.objectFromData(result);
                        }
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showCourseWare();
                            }
                        });

                    } catch (Exception e) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mChangingFaces.setViewStatus(ViewStatus.ErrorView);
                            }
                        });
                    }
                } else {
                    // Without a network the fetch is skipped and the network error view is shown.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mChangingFaces.setViewStatus(ViewStatus.NetErrorView);
                        }
                    });
                }
            }
        });
    }

    /**
     * Status 0 hides the pay button and shows the empty view, and status 1 shows the content. Any
     * other status, or a null courseWare, leaves the views as they were.
     */
    private void showCourseWare() {
        if (courseWare != null) {
            if (courseWare.getStatus() == 0) {//隐藏按钮和ppt控件
                mBtnPptPay.setVisibility(View.GONE);
                mChangingFaces.setViewStatus(ViewStatus.EmptyView);
            } else if (courseWare.getStatus() == 1) {//显示控件
                // The price is inserted into the ppt_pay format string using the default locale.
                mBtnPptPay.setText(String.format(Locale.getDefault(), getString(R.string.ppt_pay), courseWare.getPrice()));
                mChangingFaces.setViewStatus(ViewStatus.SuccessView);

                PptFragment pptFragment = PptFragment.newInstance(courseWare);
                adImageView.setHeightRatio(0.3f);
                mRlAdLayout.setVisibility(View.VISIBLE);

                mBtnPptPay.setVisibility(View.VISIBLE);
                if (courseWare.getStatus() == 1) {
                    // The ad URL is the base path joined to the ad image path, e.g. "/img/" and
                    // "ad.png" give "/img/ad.png".
                    String url = courseWare.getBasepath() + courseWare.getAdImg();

                    // The same drawable is shown while loading and on failure; fit() scales the
                    // image to the view's measured size.
                    Picasso.with(getApplicationContext())
                            .load(url)
                            .placeholder(R.drawable.errloading_ad_large)
                            .error(R.drawable.errloading_ad_large)
                            .fit()
                            .into(adImageView);
                }
                mBtnPptPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is checked again at click time because a reload can replace
                        // courseWare after the listener was set.
                        if (courseWare.getStatus() == 1) {
                            // The title is the app name with "星题库" removed and "课件纸质版" appended,
                            // e.g. "X星题库" becomes "X课件纸质版"; the price id is passed as a string.
                            OrderDoorBell bell = new OrderDoorBell(OrderType.CourseWare, String.valueOf(courseWare.getPriceId())
                                    , getString(com.chad.library.R.string.app_name).replace("星题库", "") + "课件纸质版",
                                    courseWare.getPrice(), false, true);
                            OrderActivity.start(CourseWareActivity.this, bell);
                        }
                    }
                });
                // The fragment goes into ppt_container and is tagged with its full class name.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.ppt_container, pptFragment, pptFragment.getClass().getName())
                        .commit();
            }
        }
    }

    /**
     * The toolbar is looked up by id here, not bound, so the null check covers a layout without
     * it; the title is turned off on the action bar before the toolbar text is set.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        if (null != toolbar) {

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.fanhui);

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            toolbar.setNavigationContentDescription("返回");

            toolbar.setTitle("视频课件");
        }

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
