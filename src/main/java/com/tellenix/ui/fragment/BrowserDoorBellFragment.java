/*
 * Browser fragment that fills the base class's header and bottom containers with a transparent
 * toolbar (back and share) and a purchase bar (phone consult, QQ consult, buy). onCreateView
 * inflates both bars before it delegates to the base, and initHeaderView and initBottomView then
 * wire clicks on those inflated views, so the init methods depend on onCreateView having run
 * first. Share and buy read the Browser2DoorBell that initArguments takes from the arguments. Back
 * handling tries WebView history before it closes the activity.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.social.qq.QqGroupJoiner;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.Analytics;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.HashMap;

/**
 * 带透明标题栏以及购买、电话、QQ咨询底栏的浏览器Fragment
 */

public class BrowserDoorBellFragment extends BaseBrowserFragment {

  private LinearLayout bottomView;
  private RelativeLayout headerView;
  private int bottomHeight;
  private Browser2DoorBell doorBell;
  private String logTag = "";

  /**
   * @param url        网页路径
   * @param showBottom 是否需要课程购买，电话，qq那一栏
   */
  public static BrowserDoorBellFragment newInstance(String url, boolean showBottom, Browser2DoorBell doorBell) {
    // Of these keys, this class reads only "doorbell" (in initArguments). The other two keys are
    // not read here.
    Bundle args = new Bundle();
    BrowserDoorBellFragment fragment = new BrowserDoorBellFragment();
    args.putString("url", url);
    args.putBoolean("showBottom", showBottom);
    args.putSerializable("doorbell", doorBell);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initBottomView() {
    // The bar spans the full width and takes its height from its content. The params are set
    // before the view is added to mBrowserBottom at the end of this method.
    bottomView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    bottomView.findViewById(R.id.ll_tel_consult).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog gets the hotline string resource and the phone number from the logged-in
        // user's info.
        ConfirmDialog.showContactDialog(getActivity(), getString(R.string.bugHotLine), EverStarApplication.userInfo.getPhone());

      }
    });
    bottomView.findViewById(R.id.ll_qq_consult).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String contact;
        String cs = EverStarApplication.userInfo.getCs();
        // When the user's cs value is null text (as TextUtil.isNullText judges it), the mailbox
        // tip string is shown and used as the contact instead.
        if (TextUtil.isNullText(cs)) {
          contact = getString(R.string.about_tip_mailbox);
        } else {
          contact = cs;
        }
        ConfirmDialog.showIconDialog(getActivity(), R.drawable.ssdk_oks_classic_qq, "QQ咨询",
            TextUtil.colorText("与QQ：" + contact + "咨询", getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)),
            "咨询", "放弃", new Runnable() {
              @Override
              public void run() {
                // The consult starts with the same contact text that the dialog showed. The
                // analytics event is reported only after that, and with an empty parameter map.
                QqGroupJoiner.startConsult(mContext, contact);

                ThreadUtil.runSafely(logTag, new Runnable() {
                  @Override
                  public void run() {
                    Analytics.reportEvent("LessonCounselling", new HashMap<>());
                  }
                });
              }

            });
      }
    });
    bottomView.findViewById(R.id.ll_buy_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A user who is not logged in is sent to the login screen and no order opens. A logged-in
        // user whose doorBell has no OrderDoorBell gets no reaction and no analytics event.
        if (!EverStarApplication.userInfo.hasLogin()) {
          Login2Activity.start(getActivity());
        } else {
          OrderDoorBell orderDoorBell = doorBell.getOrderDoorBell();
          if (orderDoorBell != null) {
            OrderActivity.start(mContext, orderDoorBell);

            ThreadUtil.runSafely(logTag, new Runnable() {
              @Override
              public void run() {
                Analytics.reportEvent("LessonPurchase", new HashMap<>());
              }
            });
          }

        }
      }
    });
    // The bar is attached to the base's bottom container before super.initBottomView runs.
    mBrowserBottom.addView(bottomView);
    super.initBottomView();
  }

  @Override
  protected void initHeaderView() {
    headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    headerView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The back icon closes the activity at once, without using the WebView history that
        // handleBackPressed walks.
        getActivity().finish();
      }
    });
    headerView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The shared URL and title come from doorBell, not from the page the WebView is showing
        // now.
        ConfirmDialog.showShareDialog(getActivity(),doorBell.getUrl(),doorBell.getTitle(),-1,4,null);
      }
    });
    mBrowserHeader.addView(headerView);
    // Posting defers the read until the queued layout work has run, so getHeight returns the
    // laid-out height rather than 0.
    mBrowserHeader.post(new Runnable() {
      @Override
      public void run() {
        bottomHeight = mBrowserBottom.getHeight();
      }
    });
    super.initHeaderView();
  }

  @Override
  protected void initArguments() {
    super.initArguments();
    // newInstance needs a non-null doorBell, because the share and buy clicks dereference this
    // field.
    doorBell = (Browser2DoorBell) getArguments().getSerializable("doorbell");
  }

  public boolean handleBackPressed() {
    // The WebView steps back through its history until none is left, and only then is the activity
    // finished. False is returned in both cases.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      getActivity().finish();
    }
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Each bar is inflated with its container passed as parent but not attached, and is added to
    // the container later in its init method.
    headerView = (RelativeLayout) inflater.inflate(R.layout.browser_transparent_toolbar, mBrowserHeader, false);
    bottomView = (LinearLayout) inflater.inflate(R.layout.buy_bottom_layout, mBrowserBottom, false);
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
