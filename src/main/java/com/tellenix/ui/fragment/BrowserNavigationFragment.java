/*
 * Browser fragment with a bottom bar for back, forward, refresh, and opening the page in an
 * outside browser. When it is built from a list of page nodes, back and forward step currentIndex
 * through that list, load each node's URL and set its title on the Browser2Activity toolbar.
 * Without nodes, or at either end of the list, the buttons fall back to the WebView's own history.
 * initArguments restores pageNodes and currentIndex, and the title casts require that the host
 * activity be a Browser2Activity.
 */
package com.tellenix.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

/**
 * 带底部导航栏的浏览器Fragment
 */

public class BrowserNavigationFragment extends BaseBrowserFragment {

  private LinearLayout navigationView;
  private int currentIndex;
  private ArrayList<Browser2DoorBell.PageNode> pageNodes;

  /**
   * @param pageNodes  当前的nodes
   * @param index      当前页面
   * @param showBottom 是否显示底栏
   */
  public static BrowserNavigationFragment newInstance(ArrayList<Browser2DoorBell.PageNode> pageNodes, int index, boolean showBottom) {
    Bundle args = new Bundle();
    BrowserNavigationFragment fragment = new BrowserNavigationFragment();
    // index must be a valid position in pageNodes. The URL of that node becomes the starting page.
    args.putString("url", pageNodes.get(index).getUrl());
    args.putSerializable("pageNodes", pageNodes);
    args.putBoolean("showBottom", showBottom);
    args.putInt("index", index);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * No "pageNodes" or "index" key is stored here, so initArguments leaves pageNodes null and
   * currentIndex 0, and the nav buttons use only WebView history.
   */
  public static BrowserNavigationFragment newInstanceWithUrl(String url, boolean showBottom) {
    Bundle args = new Bundle();
    BrowserNavigationFragment fragment = new BrowserNavigationFragment();
    args.putString("url", url);
    args.putBoolean("showBottom", showBottom);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initBottomView() {
    navigationView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    navigationView.findViewById(R.id.browser_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: with 3 nodes and currentIndex 1, back moves to 0 and loads node 0, and a second
        // press at 0 calls goBack. The index still moves when a node's URL is empty: nothing
        // loads, but the title can change.
        if (pageNodes != null && !pageNodes.isEmpty() && currentIndex >= 1) {
          int i = --currentIndex;
          String url = pageNodes.get(i).getUrl();
          String title = pageNodes.get(i).getTitle();
          if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
          }
          if (!TextUtils.isEmpty(title)) {
            ((Browser2Activity) getActivity()).mToolbar.setTitle(title);
          }
        } else {
          mWebView.goBack();
        }
      }
    });
    navigationView.findViewById(R.id.browser_forward).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The upper bound is size - 1. With 3 nodes and currentIndex 2, forward calls goForward
        // instead of leaving the list.
        if (pageNodes != null && !pageNodes.isEmpty() && currentIndex < pageNodes.size() - 1) {
          int i = ++currentIndex;
          String url = pageNodes.get(i).getUrl();
          String title = pageNodes.get(i).getTitle();
          if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
          }
          if (!TextUtils.isEmpty(title)) {
            ((Browser2Activity) getActivity()).mToolbar.setTitle(title);
          }
        } else {
          mWebView.goForward();
        }
      }
    });
    navigationView.findViewById(R.id.browser_refresh).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Refresh loads the current URL again rather than calling reload.
        mWebView.loadUrl(mWebView.getUrl());
      }
    });
    navigationView.findViewById(R.id.browser_system_browser).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Opens the page the WebView is showing now. A bad URI or a missing handler only shows
          // a toast.
          Uri uri = Uri.parse(mWebView.getUrl());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          getActivity().startActivity(intent);
        } catch (Exception e) {
          ToastUtil.showToast("网页地址错误", Toast.LENGTH_SHORT);
        }

      }
    });
    // The bar is attached to the base's bottom container before super.initBottomView runs.
    mBrowserBottom.addView(navigationView);
    super.initBottomView();
  }

  @Override
  public void onViewReady(View view) {
    super.onViewReady(view);
    // This runs only for a fragment built with page nodes, and shows the title of the node at the
    // starting index.
    if (pageNodes != null && !pageNodes.isEmpty() && pageNodes.size() > 0) {
      ((Browser2Activity) getActivity()).mToolbar.setTitle(pageNodes.get(currentIndex).getTitle());
    }
  }

  @Override
  protected void initArguments() {
    super.initArguments();
    // currentIndex defaults to 0 when the "index" key is absent, which is the case for
    // newInstanceWithUrl.
    currentIndex = getArguments().getInt("index", 0);
    // pageNodes is null when the "pageNodes" key is absent, and that null turns the nav buttons
    // into plain history buttons.
    pageNodes = (ArrayList<Browser2DoorBell.PageNode>) getArguments().getSerializable("pageNodes");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The bar is inflated with mBrowserBottom as parent but not attached. initBottomView adds it
    // later.
    navigationView = (LinearLayout) inflater.inflate(R.layout.browser_bottom_navigation, mBrowserBottom, false);
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
