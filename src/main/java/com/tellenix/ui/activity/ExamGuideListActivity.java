package com.tellenix.ui.activity;

import android.os.Bundle;

import com.tellenix.mvp.presenter.activity.NewsListActivity;

/**
 * The articles of one exam guide entry of the countdown (extra "ItemtextView", the entry's label):
 * the news list of the channel of that name, titled with it.
 */
public class ExamGuideListActivity extends NewsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String item = getIntent().getStringExtra("ItemtextView");
        // This must come before super.onCreate so the news list finds channelId and title in the
        // intent.
        getIntent().putExtra("channelId", item).putExtra("title", item);
        super.onCreate(savedInstanceState);
    }
}
