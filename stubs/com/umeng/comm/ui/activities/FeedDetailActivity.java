/*
 * Stand-in for the Umeng community SDK's FeedDetailActivity (com.umeng.comm.ui.activities.FeedDetailActivity): a
 * plain screen with a feed's comments, newest first, and a button for the next page. Extras: "feed_id", the
 * feed; "headerView" (default true), whether the feed's own text is shown above; "topicType", the title.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.ResFinder;

import java.util.List;

public class FeedDetailActivity extends Activity {

    private ArrayAdapter<String> adapter;
    private TextView header;
    private Button more;
    private String nextPageUrl;
    private CommunitySDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String feedId = getIntent().getStringExtra("feed_id");
        String topicType = getIntent().getStringExtra("topicType");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        title.setText(TextUtils.isEmpty(topicType) ? ResFinder.getString("umeng_comm_feed_detail") : topicType);
        root.addView(title);
        header = new TextView(this);
        header.setPadding(24, 0, 24, 24);
        header.setVisibility(getIntent().getBooleanExtra("headerView", true) ? View.VISIBLE : View.GONE);
        root.addView(header);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        more = new Button(this);
        more.setText(ResFinder.getString("umeng_comm_load_more"));
        more.setVisibility(View.GONE);
        list.addFooterView(more);
        list.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setPadding(24, 24, 24, 24);
        empty.setText(ResFinder.getString("umeng_comm_no_comment"));
        root.addView(empty);
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        sdk = CommunityFactory.getCommSDK(this);
        sdk.fetchFeedWithId(feedId, new SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                if (response.result != null) {
                    header.setText(response.result.text);
                }
            }
        });
        sdk.fetchFeedComments(feedId, new SimpleFetchListener<CommentResponse>() {
            @Override
            public void onComplete(CommentResponse response) {
                show(response.result);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more.setEnabled(false);
                sdk.fetchNextPageData(nextPageUrl, CommentResponse.class, new SimpleFetchListener<CommentResponse>() {
                    @Override
                    public void onComplete(CommentResponse response) {
                        more.setEnabled(true);
                        show(response.result);
                    }
                });
            }
        });
    }

    /** Adds a page of comments; the button stays while there is a next page. */
    private void show(List<Comment> page) {
        for (Comment comment : page) {
            String name = comment.creator != null ? comment.creator.name : "";
            adapter.add(name + ": " + comment.text + "\n" + comment.createTime);
        }
        if (!page.isEmpty()) {
            nextPageUrl = page.get(page.size() - 1).nextPageUrl;
            more.setVisibility(TextUtils.isEmpty(nextPageUrl) ? View.GONE : View.VISIBLE);
        }
    }
}
