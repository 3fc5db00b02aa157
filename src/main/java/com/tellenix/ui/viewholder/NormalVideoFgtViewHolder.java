/*
 * Shows one course introduction row: image, hot badge, name with a gray memo, learner count,
 * current price and a struck-through original price. setData stores the bean and base URL, and
 * refresh draws them, skipping all of it while the bean is null. Tapping the row opens
 * MediaPlayActivity for the course without a saved position; this needs a non-null bean.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 视频页课程介绍条目的ViewHolder
 */
public class NormalVideoFgtViewHolder extends SimpleRecyclerViewHolder {

    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_audition)
    TextView mTvAudition;
    @Bind(R.id.tv_howmuchpeople_learn)
    TextView mTvHowmuchpeopleLearn;
    @Bind(R.id.tv_origin_price)
    TextView mTvOriginPrice;
    @Bind(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @Bind(R.id.iv_send_toplic)
    ImageView mIvSendToplic;
    /**
     * 是否热门的标识
     */
    @Bind(R.id.ib_ishot)
    ImageView mIbIsHot;
    @Bind(R.id.rl_item_video_fgt)
    RelativeLayout mRelativeLayout;

    private VideoHomePageBean.PricesBean priceBean;
    private String imageBaseUrl;

    public NormalVideoFgtViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Only the parent's context is used; the layout is inflated with a null root, so it is not
     * attached to the parent.
     */
    public static NormalVideoFgtViewHolder createViewHolder(View parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_video_fgt_introduce, null);
        return new NormalVideoFgtViewHolder(v);
    }

    @Override
    public void refresh() {
        if (priceBean != null) {
            // GONE rather than INVISIBLE, so rows that are not hot give up the badge's space.
            mIbIsHot.setVisibility(priceBean.ishot() ? View.VISIBLE : View.GONE);
            String imageUrl = imageBaseUrl + priceBean.getAdpic();
            Picasso.with(mIvImage.getContext()).load(imageUrl).placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class).fit().into(mIvImage);
            // The memo is appended in full-width parentheses, gray and fixed at 13dp (the true
            // flag means dip units), after the plain name.
            SpannableStringBuilder spb = new SpannableStringBuilder().append(priceBean.getName());
            String memo = priceBean.getMemo();
            if (!TextUtils.isEmpty(memo)) {
                SpannableString str = TextUtil.colorText("（" + memo + "）", mTvTitle.getResources().getColor(R.color.TextColorGray));
                str.setSpan(new AbsoluteSizeSpan(13, true), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spb.append(str);
            }
            mTvTitle.setText(spb);
            mTvHowmuchpeopleLearn.setText(priceBean.getClickNum() + "人在线学习");
            // A zero price hides the current price with INVISIBLE, which keeps its space in the
            // layout.
            if (priceBean.getPrice() != 0) {
                mTvCurrentPrice.setText("￥" + priceBean.getPrice());
                mTvCurrentPrice.setVisibility(View.VISIBLE);
            } else {
                mTvCurrentPrice.setVisibility(View.INVISIBLE);
            }
            // A zero discount is replaced by 80 and written back into the bean, so later refreshes
            // and other readers of this bean see 80.
            priceBean.setDiscount(priceBean.getDiscount() == 0 ? 80 : priceBean.getDiscount());
            // The original price is the current price divided by discount/100. For example, price
            // 40 with discount 80 gives 40 / 0.8, about 50.
            double doublePrice = priceBean.getPrice() / ((float) priceBean.getDiscount() * 1.0f / 100);
            // Math.round gives a whole number, and * 10 / 10D turns it into a double, so the text
            // always ends in .0; 50 becomes "￥50.0".
            SpannableString strikePrice = new SpannableString("￥" + (Math.round(doublePrice) * 10 / 10D));
            // The strikethrough covers the whole string, including the ￥ sign.
            strikePrice.setSpan(new StrikethroughSpan(), 0, strikePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvOriginPrice.setText(strikePrice);
        }
    }

    public void setData(VideoHomePageBean.PricesBean priceBean, String imageBaseUrl) {
        this.priceBean = priceBean;
        this.imageBaseUrl = imageBaseUrl;
    }

    @OnClick(R.id.rl_item_video_fgt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_video_fgt:
                // Unlike the course row, no VideoInfo, primary page or auto-play is set; only the
                // price and purchase data are passed.
                MediaPlayDoorBell mediaPlayDoorBell = new MediaPlayDoorBell();
                mediaPlayDoorBell.setLocalPlay(false).
                        setPriceId("" + priceBean.getId()).setPrice(priceBean.getPrice())
                        .setProduceName(priceBean.getName())
                        .setCouldBuyOnPhone(priceBean.isGoumai());
                // The view's context must be an Activity for this cast to work.
                MediaPlayActivity.start((Activity) view.getContext(), mediaPlayDoorBell);
                break;
        }
    }
}
