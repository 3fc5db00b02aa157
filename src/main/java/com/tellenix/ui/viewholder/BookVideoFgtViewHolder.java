/*
 * Shows one book entry in a list. setBookData stores the book and a base URL, and refresh then
 * fills the cover image, the title with an optional memo, the buyer count, the current price and a
 * struck-through original price. A click on the item row builds the book's page URL from the same
 * base URL and opens it in Browser2Activity together with a book order description. refresh does
 * nothing until setBookData has supplied a non-null book.
 */
package com.tellenix.ui.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class BookVideoFgtViewHolder extends ContextRecyclerViewHolder {
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_howmuchpeople_learn)
    TextView tvHowmuchpeopleLearn;
    @Bind(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @Bind(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @Bind(R.id.rl_item_video_fgt)
    RelativeLayout rlItemVideoFgt;
    /**
     * Both fields are set only through setBookData and read by refresh and onClick; baseUrl is the
     * prefix for both the cover picture path and the book page path.
     */
    private VideoHomePageBean.BooksBean book;
    private String baseUrl;

    public BookVideoFgtViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static BookVideoFgtViewHolder create(ViewGroup parent) {
        View rootView = View.inflate(parent.getContext(), R.layout.item_video_fgt_book, null);
        return new BookVideoFgtViewHolder(rootView);
    }

    @Override
    public void refresh() {
        if (book != null) {
            // The cover address is plain concatenation of baseUrl and the book's picture path; the
            // same placeholder shows while loading and on failure, and fit scales the image to the
            // view's size.
            String adPic = baseUrl + book.getAdpic();
            Picasso.with(ivImage.getContext())
                    .load(adPic)
                    .placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class)
                    .fit()
                    .into(ivImage);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder().append(book.getName());
            String memo = book.getMemo();
            if (!TextUtils.isEmpty(memo)) {
                // A non-empty memo is wrapped in full-width brackets, coloured gray and set to
                // 13dp (the true flag means density-independent units), then appended after the
                // name.
                SpannableString spannableString = TextUtil.colorText("（" + memo + "）", tvTitle.getResources().getColor(R.color.TextColorGray));
                spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
            }
            tvTitle.setText(stringBuilder);
            tvHowmuchpeopleLearn.setText(book.getClickNum() + "人已购买");
            // A price of zero hides the current price with INVISIBLE, which keeps its space, and
            // a non-zero price makes it visible again when the holder is reused.
            if (book.getPrice() != 0) {
                tvCurrentPrice.setText("￥" + book.getPrice());
                tvCurrentPrice.setVisibility(View.VISIBLE);
            } else {
                tvCurrentPrice.setVisibility(View.INVISIBLE);
            }
            //原价
            book.setDiscount(book.getDiscount() == 0 ? 80 : book.getDiscount());
            // The zero discount has just been replaced by 80 and written back into the book, so
            // the original price is the price divided by the discount percent: price 40 with
            // discount 0 gives 40 / 0.8 = 50, rounded below to one decimal as 50.0, and a zero
            // price still shows ￥0.0.
            double originPrice = book.getPrice() / ((book.getDiscount() * 1.0f) / 100);
            // 保留1位小数
            originPrice = Math.round(originPrice * 10.0) / 10.0;
            Spannable originPriceString = new SpannableString("￥" + originPrice);
            originPriceString.setSpan(new StrikethroughSpan(), 0, originPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOriginPrice.setText(originPriceString);
        }
    }

    public void setBookData(VideoHomePageBean.BooksBean book, String baseUrl) {
        this.book = book;
        this.baseUrl = baseUrl;
    }

    @OnClick(R.id.rl_item_video_fgt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_video_fgt:
                // The page URL is baseUrl, a fixed books path segment, the book id and index.html;
                // a book id of 12 yields baseUrl followed by
                // /books/XIAOXUEJIAOSHIZG/12/index.html.
                String url =baseUrl+"/books/XIAOXUEJIAOSHIZG/"+ book.getId()+"/index.html";
                OrderDoorBell orderDoorBell=new OrderDoorBell(OrderType.Book,
                        String.valueOf(book.getId()),
                        book.getName(),
                        book.getPrice(),
                        false,
                        true);
                Browser2DoorBell browser2DoorBell=new Browser2DoorBell(book.getName(),url,orderDoorBell);
                Browser2Activity.start(context, browser2DoorBell);
                break;
        }
    }
}
