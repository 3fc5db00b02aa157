/*
 * Drives the order screen of OrderActivity from an OrderDisplayData. bindView inflates the layout
 * into the activity, binds the annotated fields and attaches listeners, then fills in the product
 * name, order id, price section and mail section. updateReducePrice and updateMailInfo can be
 * called again to refresh those sections, but they dereference bound fields and so only work after
 * bindView. Pay-button clicks reach the activity through onClick, the mail row calls the activity
 * directly, and tapping the reduce-price row toggles the checkbox whose change listener is the
 * activity.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.mvp.controller.OrderDisplayData;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.mvp.viewcontroler.base.BaseActivityViewcontroler;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.xiaoxuejiaoshizg.R;

public class OrderViewControler extends BaseActivityViewcontroler<OrderActivity, OrderDisplayData> {

    @Bind(R.id.toolbar_order)
    Toolbar mToolbar;

    @Bind(R.id.rl_reduce_price)
    RelativeLayout mRlReducePrice;

    @Bind(R.id.tv_classname)
    TextView mTvClassname;

    @Bind(R.id.order_id)
    TextView mOrderId;

    @Bind(R.id.tv_mail_username)
    TextView mTvMailUsername;

    @Bind(R.id.tv_mail_phonenum)
    TextView mTvMailPhonenum;

    @Bind(R.id.tv_mail_address)
    TextView mTvMailAddress;

    @Bind(R.id.rl_mail_info)
    LinearLayout mLlMainInfo;

    @Bind(R.id.iv_line_colorful)
    ImageView mIvLineColorful;

    @Bind(R.id.tv_escoin_reduce_price)
    TextView mTvEscoinReducePrice;

    @Bind(R.id.tv_prefix)
    TextView mTvPrefix;

    @Bind(R.id.tv_pay_count)
    TextView mTvPayCount;

    @Bind(R.id.tv_discount_info)
    TextView mTvDiscountInfo;

    @Bind(R.id.alipay_icon)
    ImageView mAlipayIcon;

    @Bind(R.id.tv_alipay)
    TextView mTvAlipay;

    @Bind(R.id.rb_alipay)
    RadioButton mRbAlipay;

    /**
     * The annotation binds this to three ids, but by the end of bindView only the pay button still
     * routes here; the other two rows get their own listeners there.
     */
    @OnClick({R.id.rl_mail_info, R.id.btn_pay, R.id.rl_reduce_price})
    public void onClick(View view) {
        activity.onClick(view);
    }

    @Bind(R.id.btn_pay)
    Button mBtnPay;

    @Bind(R.id.cb_reduce_price)
    AppCompatCheckBox mCheckBoxRecucePrice;

    @Bind(R.id.ll_userinfo_top)
    LinearLayout mLlUserInfoTop;

    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;

    /**
     * Nothing is inflated here, so every bound field stays null until bindView runs.
     */
    public OrderViewControler(@NonNull OrderActivity activity, @LayoutRes int layoutRes) {
        super(activity, layoutRes);

    }

    /**
     * Decodes the colorful strip image and wraps it in a BitmapDrawable tiled in both directions,
     * so the image repeats across the ImageView instead of stretching to its size.
     */
    private void setLineBackground() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.line_colorful_order_aty);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // 设置Bitmap重复填充
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mIvLineColorful.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * Returns null until bindView has bound the fields.
     */
    public View getRootView() {
        return mLlRoot;
    }

    @Override
    public void bindView(OrderDisplayData data) {
        // setContentView must come before ButterKnife.bind, because binding looks up every view in
        // the activity's freshly inflated hierarchy.
        activity.setContentView(layoutRes);
        ButterKnife.bind(this, activity);
        // Replaces the forwarding listener installed during binding, so mail-row taps go straight
        // to the activity instead of through onClick.
        mLlMainInfo.setOnClickListener(activity);
        final OrderDoorBell bell = data.getOrderDoorBell();
        mTvClassname.setText(bell.getProductName());
        mOrderId.setText(data.getOrderId());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderActivity) activity).finish();
            }
        });
        setLineBackground();
        // The activity hears every checked-state change, whether it comes from the user, from the
        // row toggle below, or from setChecked calls in updateReducePrice.
        mCheckBoxRecucePrice.setOnCheckedChangeListener(activity);
        // Taking over the row's click replaces the binder's forwarding listener. A tap flips the
        // checkbox, which in turn notifies the activity through the listener set just above.
        mRlReducePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxRecucePrice.setChecked(!mCheckBoxRecucePrice.isChecked());
            }
        });
        // Starts with the reduction unchecked. The listener is already attached, so a state change
        // here reaches the activity.
        updateReducePrice(false, data);
        updateMailInfo(data);
    }

    /**
     * 更新优惠情况，包括优惠金额的显示，是否可以点击等等
     */
    public void updateReducePrice(boolean checked, OrderDisplayData data) {
        // The reduction amount and the pay total are always rewritten from data, whatever checked
        // is. checked only decides whether the discount tip shows. INVISIBLE instead of GONE keeps
        // the tip's space reserved, so the layout does not shift.
        mCheckBoxRecucePrice.setChecked(checked);
        mTvEscoinReducePrice.setText(String.format(activity.getString(R.string.reducePriceByEsCoins),
                data.getEsCoinReducePrice()));
        mTvPayCount.setText("￥" + data.getPayCount());
        if (checked) {
            mTvDiscountInfo.setText(String.format(activity.getString(R.string.reducePriceTip),
                    data.getEsCoinReducePrice()));
            mTvDiscountInfo.setVisibility(View.VISIBLE);
        } else {
            mTvDiscountInfo.setVisibility(View.INVISIBLE);
        }
        // A zero reduction overrides the caller: the row is dimmed to 0.3 alpha and disabled, and
        // the checkbox is forced off even when checked was true. For example, checked true with a
        // reduction of 0 first checks the box and shows the tip, then unchecks the box and hides
        // the tip again. Each of those setChecked changes notifies the activity.
        if (data.getEsCoinReducePrice() == 0) {
            mRlReducePrice.setAlpha(0.3f);
            mRlReducePrice.setEnabled(false);
            mCheckBoxRecucePrice.setChecked(false);
            mTvDiscountInfo.setVisibility(View.INVISIBLE);
        } else {
            mRlReducePrice.setAlpha(1.0f);
            mRlReducePrice.setEnabled(true);
        }
    }

    /**
     * The Runnable handed to ConfirmDialog finishes the activity, so the action it runs closes the
     * order screen.
     */
    public void showPaymentFailure() {
        ConfirmDialog.showConfirmDialog(activity, "支付失败", "支付失败，请稍后再试",
                "确定", "取消", new Runnable() {
                    @Override
                    public void run() {
                        ((OrderActivity) activity).finish();
                    }
                });
    }

    public void updateMailInfo(OrderDisplayData data) {

        // When the order needs no mailing address, the whole mail row is hidden with GONE and the
        // address fields are left untouched.
        if (data.getOrderDoorBell().isNeedUserMailAddress()) {
            mLlMainInfo.setVisibility(View.VISIBLE);
        } else {
            mLlMainInfo.setVisibility(View.GONE);
            return;
        }
        OrderMailFgtDoorBell bell = data.getMailDoorBell();

        // An empty or null phone number is taken to mean no address has been filled in: the name
        // and phone line is hidden and the address line shows a prompt instead. Otherwise the
        // address line joins country and street with one space, so country A and street B give "A
        // B".
        if (TextUtils.isEmpty(bell.getMailPhoneNum())) {
            mLlUserInfoTop.setVisibility(View.GONE);
            mTvMailAddress.setText(R.string.hintFullInAddress);
        } else {
            mLlUserInfoTop.setVisibility(View.VISIBLE);
            mTvMailUsername.setText(bell.getMailUserName());
            mTvMailPhonenum.setText(bell.getMailPhoneNum());
            mTvMailAddress.setText(bell.getMailAddressCountry() + " " + bell.getMailAddressStreet());
        }
    }
}
