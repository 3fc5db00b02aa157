/*
 * Shows a news list for one channel under a custom toolbar. start() puts the channel id and title
 * into the intent. onCreate sets the layout, binds mToolbar through ButterKnife and reads both
 * extras, and only then calls initViews, because initViews needs the bound toolbar and the read
 * values.
 */
package com.tellenix.mvp.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.mvp.presenter.base.ActivityPresenter;
import com.tellenix.mvp.presenter.news.NewsListFragment;
import com.tellenix.xiaoxuejiaoshizg.R;

public class NewsListActivity extends ActivityPresenter {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private String title;
    private String channelId;

    public static void start(Activity activity, String channelId, String title) {
        Intent intent = new Intent(activity, NewsListActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private void initViews() {
        // An empty or missing title falls back to the fixed label "详情".
        mToolbar.setTitle(TextUtils.isEmpty(title) ? "详情" : title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        // The navigation icon simply finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment gets the channel id, which is null when the intent lacked it, and is tagged
        // with its class's simple name.
        NewsListFragment fragment = NewsListFragment.newInstance(channelId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment,NewsListFragment.class.getSimpleName()).commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            channelId = intent.getStringExtra("channelId");
            title = intent.getStringExtra("title");
        }

        initViews();

    }


}
