/*
 * Wraps one banner item in an ImageView. bind stores the item and the image base path, refresh
 * loads the picture with Picasso, and a tap turns the item's link into an action. A link that
 * TextUtil.isHttpUrl accepts opens the in-app browser. Any other link is read as a BannerType
 * name, a colon and a parameter, and is dispatched to a news detail, course player, QQ group or
 * payment screen.
 */
package com.tellenix.ui.banner;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.BannerItemBean;
import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.social.qq.QqGroupJoiner;
import com.tellenix.enumerate.BannerType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.viewholder.Refreshable;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 广告条目绑定
 */
public class BannerItemView extends Refreshable {
    BannerItemBean item;
    String basePath;
    ImageView imageView;
    /**
     * Several actions cast this to Activity, so the view must be built with an Activity context.
     */
    Context context;

    public BannerItemView(Context context) {
        this.context = context;
        imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtil.runSafely("Banner", new Runnable() {
                    public void run() {
                        onItemClick();
                    }
                });
            }
        });
    }

    private void openInfo(final String dataId) {
        if (!TextUtils.isEmpty(dataId)) {
            // Fetches the news detail in the background, and the page opens only when that task
            // completes.
            new NewsDetailTask(dataId, item, BannerType.INFO,
                    getView().getContext()).execute();
        }
    }

    private void openMediaPlay(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            MediaPlayDoorBell doorBell = new MediaPlayDoorBell();
            doorBell.setPriceId(productId);
            MediaPlayActivity.start((Activity) context, doorBell);
        }
    }

    private void openWeb(String url) {
        Browser2DoorBell doorBell = new Browser2DoorBell(item.getTitle(), url);
        Browser2Activity.start((Activity) context, doorBell);
    }

    private void openQqGroup() {
        // The group key takes priority, and with a key the join goes to QqGroupJoiner. Without a
        // key but with a QQ number, the number is copied to the clipboard and a toast says so.
        // With neither, a toast reports that both are missing.
        String key = EverStarApplication.userInfo.getKey();
        String qq = EverStarApplication.userInfo.getQq();
        if (!TextUtils.isEmpty(key)) {
            QqGroupJoiner.joinGroup(context, key);
        } else if (!TextUtils.isEmpty(qq)) {
            ToastUtil.showToastDuration("QQ群已经复制到剪贴板", false);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, qq));
        } else {
            ToastUtil.showToastDuration("QQ & key both null", true);
        }
    }

    private void openPayment() {
        ActivityUtils.startActivity((Activity) context, TopicPayActivity.class);
    }

    @Override
    public void refresh() {
        if (item != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image URL is the base path joined to the item's picture path. The same drawable
            // shows while loading and on failure, and fit() with FIT_XY stretches it to fill the
            // view.
            Picasso.with(context).load(basePath + item.getAdpic()).placeholder(R.drawable.errloading_ad_large)
                    .error(R.drawable.errloading_ad_large).fit().into(imageView);
        }
    }

    public void bind(BannerItemBean item, String basePath) {
        this.item = item;
        this.basePath = basePath;
    }

    public void onItemClick() {
        if (item != null) {
            String link = item.getLink(), paramType = "", paramData = "";
            if (TextUtils.isEmpty(link)) {
                return;
            } else if (TextUtil.isHttpUrl(link)) {
                paramType = BannerType.Web.name();
                paramData = link;
            } else {
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // Only the first colon splits, so COURSE:123 gives type COURSE and parameter 123,
                // and the parameter may itself hold colons. Non-HTTP links must contain a colon,
                // as an index of -1 makes substring throw.
                int index = link.indexOf(":");
                paramType = link.substring(0, index);
                paramData = link.substring(index + 1, link.length());
            }
            // valueOf is case-sensitive and throws IllegalArgumentException for a prefix that is
            // not a BannerType constant. Types without a case below do nothing.
            BannerType type = BannerType.valueOf(paramType);
            switch (type) {
                case Web:
                    // Web gets the whole link, not the parsed parameter.
                    openWeb(link);
                    break;
                case INFO:
                    openInfo(paramData);
                    break;
                case COURSE:
                    openMediaPlay(paramData);
                    break;
                case QQGROUP:
                    openQqGroup();
                    break;
                case PAYMENT:
                    openPayment();
                    break;
            }
        }
    }

    public View getView() {
        return imageView;
    }
}
