/*
 * Renders one book order as a card: cover, title, order status, receiver, a three-part styled
 * total, and a logistics block with carrier, tracking number and a collapsible route panel.
 * bindData fills everything from the order in the inherited data field and ends with
 * updateLogisticsInfo, which may replace the status text. setPositionAndExpanded records the row
 * index and applies the panel state; tapping the toggle flips the panel and reports to the
 * listener, tapping the tracking number copies it. setListener must be called before the toggle
 * can be tapped, since onClick calls the listener directly.
 */
package com.tellenix.ui.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.enumerate.OrderRouteStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.dialog.RouteMessageListDialog;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class BookOrderParentViewHolder extends BindableViewHolder<StuffOrderBean.BookOrderBean> {
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_status_desc)
    TextView mTvStatusDesc;
    @Bind(R.id.tv_receive_detail)
    TextView mTvReceiveDetail;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.view_line2)
    View mViewLine2;
    @Bind(R.id.ctv_rounter)
    CheckedTextView mCtvRounter;
    @Bind(R.id.tv_logistics_name)
    TextView mTvLogisticsName;
    @Bind(R.id.tv_logistics_status)
    TextView mTvLogisticsStatus;
    @Bind(R.id.tv_logistics_number)
    TextView mTvLogisticsNumber;
    @Bind(R.id.ll_router_detail)
    LinearLayout mLlRouterDetail;

    private boolean expanded;
    private int position;
    /**
     * Receives the order, this row's position and 0 when the route toggle is tapped.
     */
    private BaseViewHolder<StuffOrderBean.BookOrderBean> listener;


    @Override
    public int getLayoutId() {
        return R.layout.item_stuff_order;
    }

    public BookOrderParentViewHolder(ViewGroup parent) {
        super(parent);
        ButterKnife.bind(this, getRootView());
        // The card itself is not clickable; only the toggle and the tracking number respond.
        getRootView().setClickable(false);
    }

    public BookOrderParentViewHolder setListener(BaseViewHolder<StuffOrderBean.BookOrderBean> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Records the flag only and returns this for chaining; the views change when
     * setPositionAndExpanded or a toggle tap calls updateRouteDetail.
     */
    public BookOrderParentViewHolder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /**
     * Called per row so the position reported to the listener and the visible panel state match
     * the row being shown.
     */
    public void setPositionAndExpanded(int position, boolean expanded) {
        this.position = position;
        this.expanded = expanded;
        updateRouteDetail(expanded);
    }

    @Override
    public void bindData(StuffOrderBean.BookOrderBean data) {
        // The toggle is shown and tappable only when there is a tracking number with at least one
        // trace; otherwise GONE removes it from the layout.
        mCtvRounter.setVisibility(hasRouteInfo() ? View.VISIBLE : View.GONE);
        mCtvRounter.setClickable(hasRouteInfo());
        Picasso.with(mIvImage.getContext())
                .load(data.getExchangeImg())
                .placeholder(R.drawable.errloading_class)
                .error(R.drawable.errloading_class)
                .into(mIvImage);

        mTvTitle.setText(data.getExchangeName());

        OrderRouteStatus orderRouteStatus = data.getOrderRouteStatus();
        // Sets the base status; updateLogisticsInfo, called last, can replace it with the finished
        // text, so that call must stay after this one.
        mTvStatusDesc.setText(orderRouteStatus.getDesc(rootView.getResources()));

        String wholeName = data.getPayment();
        // Empty or null name and address both fall back to "未知" (unknown) before being formatted
        // into the two-argument receiver string.
        if (TextUtils.isEmpty(wholeName)) {
            wholeName = "未知";
        }
        String wholeAddr = data.getPaymentAddr();
        if (TextUtils.isEmpty(wholeAddr)) {
            wholeAddr = "未知";
        }
        mTvReceiveDetail.setText(mTvReceiveDetail.getResources().getString(R.string.orderReceivieDetail, wholeName, wholeAddr));

        // Example: a money value of 25.00 renders as "合计:￥25.00(含运费)", with the label and the
        // shipping-included note at 12 dp in textColorBlack and the amount at 15 dp in red.
        int titleMessageColor = rootView.getResources().getColor(R.color.textColorBlack);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString first = new SpannableString("合计:");
        first.setSpan(new AbsoluteSizeSpan(12, true), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        first.setSpan(new ForegroundColorSpan(titleMessageColor), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(first);
        SpannableString second = new SpannableString("￥" + data.getMoney());
        second.setSpan(new AbsoluteSizeSpan(15, true), 0, second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        second.setSpan(new ForegroundColorSpan(Color.RED), 0, second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(second);
        SpannableString third = new SpannableString("(含运费)");
        third.setSpan(new AbsoluteSizeSpan(12, true), 0, third.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        third.setSpan(new ForegroundColorSpan(titleMessageColor), 0, third.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(third);
        mTvPrice.setText(builder);

        updateLogisticsInfo();
    }


    @OnClick({R.id.tv_logistics_number, R.id.ctv_rounter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_rounter: {
                // Flips the panel based on the toggle's selected state, which updateRouteDetail
                // keeps in step with the panel.
                updateRouteDetail(!mCtvRounter.isSelected());
                // Reports the order, this row's position and 0; the listener must be set by then.
                listener.onItemClick(data, position, 0);
                break;
            }
            case R.id.tv_logistics_number: {
                String logisticNo = data.getLogisticNo();
                // An empty tracking number is ignored; otherwise it goes to the clipboard as plain
                // text with no label, and a short toast confirms the copy.
                if (!TextUtils.isEmpty(logisticNo)) {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    //clipData 参数为复制到本地剪切板的文字
                    ClipData clipData = ClipData.newPlainText(null, logisticNo);
                    clipboard.setPrimaryClip(clipData);
                    ToastUtil.showToast("单号已经复制到剪切板", Toast.LENGTH_SHORT);
                }
                break;
            }
        }

    }

    /**
     * Opens a dialog listing the route messages, only when hasRouteInfo holds; the fragment
     * manager comes from the activity EverStarApplication resolves, which must be an
     * AppCompatActivity.
     */
    private void showRouteMessageDialog(View view) {
        if (hasRouteInfo()) {
            RouteMessageListDialog.newInstance(data.getEbusinessOrderHandleBean())
                    .show(((AppCompatActivity) EverStarApplication.getInstance().resolveActivity(null)).getSupportFragmentManager(),
                            "RouteMessageListDialog");
        }
    }

    /**
     * Keeps the toggle's selected state, its text and the panel's visibility together: expanded
     * shows the panel with "物流信息", collapsed removes it with "查看物流"; onClick reads the selected
     * state to pick the next flip.
     */
    private void updateRouteDetail(boolean expanded) {
        if (expanded) {
            mCtvRounter.setSelected(true);
            mLlRouterDetail.setVisibility(View.VISIBLE);
            mCtvRounter.setText("物流信息");
        } else {
            mCtvRounter.setSelected(false);
            mLlRouterDetail.setVisibility(View.GONE);
            mCtvRounter.setText("查看物流");
        }
    }

    /**
     * True only with a non-empty tracking number, a handle bean and a non-empty trace list; the
     * checks run in this order so a null bean is never dereferenced.
     */
    private boolean hasRouteInfo() {
        if (TextUtils.isEmpty(data.getLogisticNo())) {
            return false;
        }
        EbusinessOrderHandleBean handleBean = data.getEbusinessOrderHandleBean();
        if (handleBean == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(handleBean.getTraces())) {
            return false;
        }
        return true;
    }

    private void updateLogisticsInfo() {
        EbusinessOrderHandleBean handleBean = data.getEbusinessOrderHandleBean();
        String status;
        // A non-empty reason is shown as is and skips the finished override; only with no reason
        // does the state description appear, and a received shipment then also turns the order
        // status to finished.
        if (handleBean != null) {
            String successDesc = handleBean.getStateDesc();
            status = handleBean.getReason();

            if (TextUtils.isEmpty(status)) {
                status = successDesc;
                if (handleBean.hasReceiveSuccess()) {
                    mTvStatusDesc.setText(OrderRouteStatus.Finished.getDesc(rootView.getResources()));
                }
            }
        } else {
            // With no handle bean the status reads "未查询到物流信息" (no logistics info found) and the
            // order status stays as bindData set it.
            status = "未查询到物流信息";

        }

        // Only the status value is tinted with textColorBlue; the "物流状态：" prefix keeps the view's
        // own color.
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("物流状态：");
        SpannableString messageStr = new SpannableString(status);
        messageStr.setSpan(new ForegroundColorSpan(getRootView().getResources().getColor(R.color.textColorBlue)), 0, messageStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(messageStr);
        mTvLogisticsStatus.setText(builder);
        mTvLogisticsName.setText("承运来源：" + data.getLogisticName());
        mTvLogisticsNumber.setText("运单编号：" + data.getLogisticNo());
    }

}
