/*
 * Shows the user's account page. When the view is created, ButterKnife fills the view fields and
 * the fragment registers with EventBus. initToolbar then sets up the scan and settings actions,
 * fills in the user details and the version name, and asks the version service in the background
 * whether to show the update marker. updateUserInfo reads the shared EverStarApplication.userInfo
 * and runs again on each AccountEvent and each refreshData call, so a login change shows up
 * without rebuilding the view. onClick sends taps on the bound rows, by view id, to login,
 * profile, browser pages, orders, sharing or the update check.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.VersionBean;
import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.tasks.UpdateHelper;
import com.tellenix.tasks.UserLoginTask.AccountEvent;
import com.tellenix.network.ServiceFactory;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.OrderListActivity;
import com.tellenix.ui.activity.ScanActivity;
import com.tellenix.ui.activity.Setting2Activity;
import com.tellenix.ui.activity.UserInfoActivity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.base.LazyFragment;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.ui.widget.UserIcon;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.VersionUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment {

    public static final String TAG = "MineFragment";
    @Bind(R.id.toolbar_mime)
    Toolbar mToolbar;
    @Bind(R.id.user_icon)
    UserIcon userIcon;
    @Bind(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_profession)
    TextView tvProfession;
    @Bind(R.id.tv_coins_count)
    TextView tvCoinsCount;
    @Bind(R.id.rl_coins)
    RelativeLayout rlCoins;
    @Bind(R.id.rl_report)
    RelativeLayout rlReport;
    @Bind(R.id.rl_order_list)
    RelativeLayout rlOrderList;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.home_update_product)
    TextView homeUpdateProduct;
    @Bind(R.id.iv_update_tips)
    ImageView ivUpdateTips;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rl_product_update)
    RelativeLayout rlProductUpdate;
    @Bind(R.id.rl_more_product)
    RelativeLayout rlMoreProduct;
    @Bind(R.id.rl_agent)
    RelativeLayout rlAgent;

    /**
     * Attaches an empty argument Bundle, so getArguments() on the new fragment returns a non-null,
     * empty bundle.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 打开app内置浏览器
     *
     * @param context Context
     * @param title   页面标题
     * @param url     页面路径url
     */
    private void openBrowser(Context context, String title, String url) {
        Browser2Activity.start(getContext(), new Browser2DoorBell(title, url));
    }

    private void initToolbar() {
        // The navigation slot holds the scan icon and the inflated menu holds the settings entry,
        // so each needs its own listener below.
        mToolbar.setNavigationIcon(R.drawable.home_qrcode);
        mToolbar.setNavigationContentDescription(R.string.scan);
        mToolbar.inflateMenu(R.menu.main_menu_setting);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is null once the fragment is detached, so the scanner is only
                // started while it is attached.
                if (getActivity() != null) {
                    ActivityUtils.startActivity(getActivity(), ScanActivity.class);
                }
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ActivityUtils.startActivity(getActivity(), Setting2Activity.class);
                getActivity().overridePendingTransition(R.anim.right_2_left_in, R.anim.right_2_left_out);
                // Returning false reports the menu event as not consumed; the settings screen has
                // already been started with its slide transition by then.
                return false;
            }
        });

        // The title is blanked so that only the icon and the menu item show in the toolbar.
        mToolbar.setTitle("");

        updateUserInfo();
        tvVersion.setText(VersionUtils.getVersionName());

        // No request is sent without a network, which leaves the update marker as the layout sets
        // it.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            ServiceFactory.createVersionService()
                    .getVersion("XIAOXUEJIAOSHIZG")
                    .enqueue(new Callback<VersionBean>() {
                        @Override
                        public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                            VersionBean versionBean = response.body();
                            // The body is null for unsuccessful HTTP responses. The response can
                            // also arrive after onDestroyView has unbound the fields, so
                            // ivUpdateTips is checked before use.
                            if (versionBean != null && versionBean.hasNewVersion() && ivUpdateTips != null) {
                                ivUpdateTips.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<VersionBean> call, Throwable t) {
                        }
                    });

        }
    }

    private void updateUserInfo() {
        // Returns quietly when the views are not bound, because AccountEvent and refreshData can
        // fire outside the view's lifetime.
        if(tvAccount == null || ivVipIcon == null) return;
        UserInfo userInfo = EverStarApplication.userInfo;
        // Logged out, the login prompt string is shown. Logged in with an empty nickname, the
        // check below replaces the empty text with the addNickname string.
        String nickname = userInfo.hasLogin() ? userInfo.getNickName() : getString(R.string.loginstr);
        tvAccount.setText(nickname);
        // 昵称默认
        if (TextUtils.isEmpty(tvAccount.getText())) {
            tvAccount.setText(R.string.addNickname);
        }

        // 性别图标
        if (userInfo.hasLogin()) {
            // The gender icon goes in the right-hand drawable slot. Any gender other than Male
            // gets the female icon, and when logged out all drawables are cleared.
            tvAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, userInfo.getGender() == UserInfo.Gender.Male ? R.drawable.ic_male : R.drawable.ic_female, 0);
        } else {
            tvAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // vip用户要显示vip
        ivVipIcon.setVisibility(userInfo.isVip() ? View.VISIBLE: View.GONE);


        // 邮币
        tvCoinsCount.setText(getResources().getString(R.string.coins_shopping) + userInfo.getIntegral());

        // 手机号｜appName
        String phoneNumber = userInfo.hasLogin() ? userInfo.getPhoneNum()+"|" : "";
        tvProfession.setText(phoneNumber+ getString(com.chad.library.R.string.app_name).replace("星题库", ""));

    }

    /**
     * Runs on the main thread because it writes to views; the subscription lasts from onCreateView
     * until onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(AccountEvent accountEvent) {
        updateUserInfo();
    }

    @Override
    protected void refreshData() {
        // Each refresh only re-reads the local user info; nothing is fetched here.
        updateUserInfo();
    }

    @Override
    protected void onPauseLazy() {
    }

    @Override
    protected void onResumeLazy() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_home, null);
        ButterKnife.bind(this, view);
        // Registration comes after binding, so any event that arrives finds the fields already
        // set.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind means no AccountEvent is delivered after the fields have
        // been nulled.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolbar needs the fields that onCreateView bound, so it cannot run any earlier.
        initToolbar();
    }

    @OnClick({R.id.user_icon, R.id.tv_account, R.id.rl_coins, R.id.rl_report, R.id.rl_order_list, R.id.rl_share, R.id.rl_product_update, R.id.rl_more_product, R.id.rl_agent})
    public void onClick(View view) {
        // The nine ids here match the nine views that the binder gives click listeners.
        switch (view.getId()) {
            case R.id.user_icon:
            case R.id.tv_account:
                // The avatar and the nickname share one target: the profile screen when logged in,
                // otherwise the login screen, but only while an activity is attached.
                if (EverStarApplication.userInfo.hasLogin()) {
                    UserInfoActivity.launch(getContext());
                } else if (getActivity() != null) {
                    ActivityUtils.startActivity(getActivity(), Login2Activity.class);
                }
                break;
            case R.id.rl_coins:
                String coinsTitle = getString(R.string.coins);
                String coinsUrl = "http://www.learning.example/exchange/";
                openBrowser(getActivity(), coinsTitle, coinsUrl);
                break;
            case R.id.rl_report:
                Browser2Activity.start(getActivity(), new Browser2DoorBell("帮助中心", "http://www.learning.example/product/answer_android.html"));
                break;
            case R.id.rl_order_list:
                // The host activity must be a BaseActivity, or this cast throws.
                OrderListActivity.launch((BaseActivity) getActivity());
                break;
            case R.id.rl_share:
                ConfirmDialog.showShareAppDialog(getActivity());
                break;
            case R.id.rl_product_update:
                // Rapid repeat taps are filtered out. The update marker is hidden before the check
                // starts, whether or not the network is available.
                if (!CollectionUtils.isFastClick()) {
                    ivUpdateTips.setVisibility(View.INVISIBLE);
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        UpdateHelper.checkUpdate(getActivity(), false);
                    } else {
                        // Without a network, no update check is made and only a short toast is
                        // shown.
                        ToastUtil.showToast(getResources().getString(R.string.netErrorPleaseTryAgainlatter), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.rl_more_product:
                String title = getString(R.string.more_product);
                openBrowser(getActivity(), title, "http://www.learning.example/product/mDownload.html");
                break;

            case R.id.rl_agent:
                String agentTitle = getString(R.string.proxy_agent);
                String agentUrl = "http://m.learning.example/join.html";
                openBrowser(getActivity(), agentTitle, agentUrl);
                break;
        }
    }
}
