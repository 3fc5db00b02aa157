/*
 * Stand-in for the Umeng community SDK's main screen, shown in the main screen's Circle tab (the code names no
 * class for it): a plain list of the community's newest feeds (GET v2/feeds); a tap opens the feed's comments in
 * FeedDetailActivity.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends Fragment {

    private final List<FeedItem> feeds = new ArrayList<FeedItem>();
    private ArrayAdapter<String> adapter;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommunityFactory.getCommSDK(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        TextView empty = new TextView(getActivity());
        empty.setPadding(24, 24, 24, 24);
        empty.setText(ResFinder.getString("umeng_comm_no_feed"));
        root.addView(empty);
        root.addView(list);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                intent.putExtra("feed_id", feeds.get(position).id);
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Request<FeedsResponse> request = new Request<FeedsResponse>("v2/feeds", new SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                if (adapter == null || response.errCode != 0) {
                    return;
                }
                feeds.clear();
                adapter.clear();
                for (FeedItem feed : response.result) {
                    feeds.add(feed);
                    String text = TextUtils.isEmpty(feed.text) ? feed.id : feed.text;
                    adapter.add(text + "\n" + ResFinder.getString("umeng_comm_comment_count") + feed.commentCount);
                }
            }
        });
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }
}
