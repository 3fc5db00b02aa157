package com.tellenix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.EverStarCustomWebView;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * A web page in a fragment (argument "url"), with a header above it and a bottom bar below it,
 * shown when the argument "showBottom" is set; subclasses fill them in initHeaderView and
 * initBottomView. Links open in the same web view, so its history holds the pages seen.
 */
public class BaseBrowserFragment extends BaseFragment {

    protected EverStarCustomWebView mWebView;
    protected String mUrl;
    protected Context mContext;
    protected RelativeLayout mBrowserHeader;
    protected RelativeLayout mBrowserBottom;
    /**
     * Read from the arguments in initArguments; only decides whether initBottomView runs.
     */
    private boolean showBottom;

    public static BaseBrowserFragment newInstance(String url, boolean showBottom) {
        Bundle args = new Bundle();
        BaseBrowserFragment fragment = new BaseBrowserFragment();
        args.putString("url", url);
        args.putBoolean("showBottom", showBottom);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initArguments() {
        mUrl = getArguments().getString("url");
        showBottom = getArguments().getBoolean("showBottom");
    }

    protected void initHeaderView() {
    }

    /**
     * This is the only place the bottom bar is made visible, so an override that skips super
     * leaves the bar as the layout sets it.
     */
    protected void initBottomView() {
        mBrowserBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the view is created and the page is loading.
     */
    public void onViewReady(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_base_browser, container, false);
        mBrowserHeader = (RelativeLayout) view.findViewById(R.id.rl_browser_header);
        mBrowserBottom = (RelativeLayout) view.findViewById(R.id.rl_browser_bottom);
        mWebView = (EverStarCustomWebView) view.findViewById(R.id.wv_browser);
        // With a WebViewClient set, the web view loads the links itself instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Must run before initHeaderView and the showBottom check, which rely on mUrl and
        // showBottom being read.
        initArguments();
        initHeaderView();
        if (showBottom) {
            initBottomView();
        }
        // Loaded after the header and bottom are set up, so subclasses can use them before the
        // first page appears.
        mWebView.loadUrl(mUrl);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has called loadUrl, so the page is already loading here.
        onViewReady(view);
    }
}
