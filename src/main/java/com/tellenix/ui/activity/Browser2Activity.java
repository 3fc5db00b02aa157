/*
 * Hosts a single web content fragment in frame_layout, chosen from a Browser2DoorBell that start()
 * puts into the launching Intent under the class's simple name. onCreate binds the views,
 * loadDoorBell reads that extra back, and showContent picks one of three fragments and sets up or
 * hides the toolbar to match. Each fragment is tagged with its own class's simple name, which lets
 * onBackPressed find the BrowserDoorBellFragment and hand the back key to it.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.BaseBrowserFragment;
import com.tellenix.ui.fragment.BrowserDoorBellFragment;
import com.tellenix.ui.fragment.BrowserNavigationFragment;
import com.tellenix.util.StatusBarUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * PageNode和标题共享的WebView容器Activity
 */
public class Browser2Activity extends BaseActivity {
    @Bind(R.id.toolbar)
    public    Toolbar mToolbar;
    @Bind(R.id.frame_layout)
    FrameLayout mFrameLayout;
    /**
     * 数据内容
     */
    private Browser2DoorBell    doorBell;
    /**
     * 显示内容使用的Fragment
     */
    private BaseBrowserFragment browserFragment;

    /**
     * Stores the doorbell as a Serializable extra keyed by its class's simple name, the key
     * loadDoorBell reads.
     */
    public static void start(Context context, Browser2DoorBell doorBell) {
        Intent intent = new Intent(context, Browser2Activity.class);
        intent.putExtra(Browser2DoorBell.class.getSimpleName(), doorBell);
        context.startActivity(intent);
    }


    /**
     * Leaves doorBell unset when there is no intent or no such extra; showContent requires it to
     * be set.
     */
    private void loadDoorBell() {
        Intent intent = getIntent();
        if (intent != null) {
            doorBell = (Browser2DoorBell) intent.getSerializableExtra(Browser2DoorBell.class.getSimpleName());
        }
    }

    /**
     * 显示内容
     */
    private void showContent() {
        // Three cases: a non-empty page node list shows the navigation fragment starting at
        // getIndex(); otherwise no order doorbell shows the single URL with the title, or "详情"
        // when empty; otherwise the doorbell fragment is shown with the toolbar gone and a black
        // status bar.
        if (doorBell.getPageNodes() != null && !doorBell.getPageNodes().isEmpty()) {
            //是否有页面导航
            BrowserNavigationFragment fragment = BrowserNavigationFragment.newInstance(doorBell.getPageNodes(), doorBell.getIndex(), true);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Tagged with the class's simple name, the same way as the fragments in the other two
            // branches.
            supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, fragment.getClass().getSimpleName()).commit();
            setupToolbar();
        } else {
            if (doorBell.getOrderDoorBell() == null) {//跳入页面
                setupToolbar();
                mToolbar.setTitle(TextUtils.isEmpty(doorBell.getTitle()) ? "详情" : doorBell.getTitle());
                BrowserNavigationFragment fragment = BrowserNavigationFragment.newInstanceWithUrl(doorBell.getUrl(), true);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, fragment.getClass().getSimpleName()).commit();
            } else {//跳入页面,并且可能出现收银台
                StatusBarUtils.setStatusBarColor(this, R.color.black);
                mToolbar.setVisibility(View.GONE);
                BrowserDoorBellFragment fragment = BrowserDoorBellFragment.newInstance(doorBell.getUrl(), true, doorBell);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, fragment.getClass().getSimpleName()).commit();

            }
        }

    }

    /**
     * setSupportActionBar must come first, because getSupportActionBar on the next line uses the
     * toolbar installed here.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mToolbar.setNavigationContentDescription("返回");
    }

    /**
     * Only the third branch of showContent adds a fragment with this tag, so only then is the back
     * key handed to handleBackPressed instead of the default behaviour.
     */
    @Override
    public void onBackPressed() {
        BrowserDoorBellFragment fragmentByTag = (BrowserDoorBellFragment) getSupportFragmentManager().findFragmentByTag(BrowserDoorBellFragment.class.getSimpleName());
        if (fragmentByTag != null) {
            fragmentByTag.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser2);
        // Views must be bound before showContent, which uses mToolbar in every branch.
        ButterKnife.bind(this);

        loadDoorBell();
        showContent();

    }

}
