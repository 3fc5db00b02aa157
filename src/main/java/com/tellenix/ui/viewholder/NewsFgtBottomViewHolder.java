/*
 * Fills one news row from a NewsItemBean and opens the article detail when the row is tapped.
 * setData stores the item and image base URL, refresh draws them, and onClick passes the same two
 * values to NewsDetailActivity inside a NewsDetailDoorBell.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.doorbell.NewsDetailDoorBell;
import com.tellenix.ui.activity.NewsDetailActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 资讯页下方的资讯条目
 */
public class NewsFgtBottomViewHolder extends ContextRecyclerViewHolder {

    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    // 描述
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    // 时间
    @Bind(R.id.tv_date)
    TextView mTvDate;
    // 类型标签
    @Bind(R.id.iv_type)
    ImageView mIvType;
    // 条目，点击进入详情
    @Bind(R.id.rl_item_news_fgt)
    RelativeLayout mRlItemNewsFgt;
    // 阅读量
    @Bind(R.id.tv_comments)
    TextView mTvComments;

    private String imageBaseUrl;

    private NewsFgtBean.NewsItemBean newsItem;

    public NewsFgtBottomViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Inflates with a null parent, so no parent-specific layout params are applied to the item's
     * root view.
     */
    public static NewsFgtBottomViewHolder createViewHolder(Context context) {
        View v = View.inflate(context, R.layout.item_news_fgt, null);
        return new NewsFgtBottomViewHolder(v);
    }

    @Override
    public void refresh() {
        // The description is cleared first, so a null item blanks it while the other views keep
        // what they last showed.
        mTvDesc.setText("");
        if (newsItem == null) {
            return;
        }
        // The URL is built before the emptiness check but is only loaded when img is non-empty.
        String midImageUrl = imageBaseUrl + newsItem.getImg();
        // With no image path, the image view is removed from layout entirely rather than showing
        // the placeholder.
        if (TextUtils.isEmpty(newsItem.getImg())) {
            mIvImage.setVisibility(View.GONE);
        } else {
            mIvImage.setVisibility(View.VISIBLE);
            Picasso.with(mIvImage.getContext()).load(midImageUrl).error(R.drawable.errloading_class).placeholder(R.drawable.errloading_class).fit().into(mIvImage);
        }
        mTvTitle.setText(newsItem.getTitle());
        mTvDate.setText(newsItem.getPdate());
        String desc = newsItem.getDescription();
        // An empty or null description falls back to the title, so that line never stays blank for
        // an item that has a title.
        if (TextUtils.isEmpty(desc)) {
            desc = newsItem.getTitle();
        }
        mTvDesc.setText(desc);
        // For example, a view count of 35 shows "35次阅读".
        mTvComments.setText(newsItem.getViews() + "次阅读");
        // The item decides for itself how the type label appears in mIvType.
        newsItem.showLabel(mIvType);
    }

    public void setData(NewsFgtBean.NewsItemBean item, String imageBaseUrl) {
        this.newsItem = item;
        this.imageBaseUrl = imageBaseUrl;
    }

    @OnClick({
            R.id.rl_item_news_fgt

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_news_fgt:
                // The view's context must be an Activity for this cast to work; a null newsItem is
                // still passed through.
                NewsDetailActivity.start((Activity) view.getContext(), new NewsDetailDoorBell(imageBaseUrl, newsItem));
                break;
        }
    }
}
