/*
 * Runs checkout for one order. onCreate creates the OrderDisplayData model and binds an
 * OrderViewControler to it. The pay button first checks login, rejects audition accounts and
 * requires a mail address when the door bell needs one, then calls startPayment. startPayment
 * builds the order info and runs OrderPayTask, which calls the payment SDK's PayTask off the main
 * thread and maps the returned resultStatus to a confirmation or a retry dialog. After
 * confirmation, onPaySuccess posts an OrderMessage on EventBus and shows a success dialog.
 */
package com.tellenix.mvp.presenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tellenix.bean.OrderBody;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.bean.eventbusmsg.OrderMessage;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.controller.OrderDisplayData;
import com.tellenix.mvp.presenter.base.ActivityPresenter;
import com.tellenix.mvp.viewcontroler.aty.OrderViewControler;
import com.tellenix.pay.alipay.PayResult;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.task.CheckVipTask;
import com.tellenix.ui.activity.InputMailAddressActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.dialog.OrderSuccessDialogFgt;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.Analytics;
import com.tellenix.util.LogUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单活动类
 *
 * @see OrderType 订单
 */
public class OrderActivity extends ActivityPresenter<OrderDisplayData, OrderViewControler> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "OrderActivity";

    /**
     * 支付成功
     */
    public final static String PAY_SUCCESS       = "9000";
    /**
     * 订单支付中
     */
    public final static String PAY_PROCESSING    = "8000";
    /**
     * 订单支付失败
     */
    public final static String PAY_FAILED        = "4000";
    /**
     * 用户中途取消
     */
    public final static String PAY_CANCELLED     = "6001";
    /**
     * 网络连接出错
     */
    public final static String PAY_NETWORK_ERROR = "6002";
    /**
     * 正在确认支付状态
     */
    public final static String PAY_CONFIRMING    = "6004";

    private OrderViewControler viewController;
    private OrderDisplayData    orderModel;



    /**
     * Stores the door bell under the "DATA1" extra key.
     */
    public static void start(Context context, OrderDoorBell data) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("DATA1", data);
        context.startActivity(intent);
    }

    /**
     * The OrderBody and order info are built before the guard, so they are assembled even when
     * payment is refused. Payment starts only for a logged-in user, a non-empty product id and a
     * price above zero. Any failed check shows the same not-logged-in toast and log, so a price of
     * 0 for a logged-in user also produces that message.
     */
    private void startPayment() {
        OrderBody body = OrderBody.getInstance(EverStarApplication.userInfo.getPhoneNum(),
                orderModel.getDoorBell().getId(), 10113, orderModel.getMailInfo());
        String id = orderModel.getProductId();
        String orderPrice = orderModel.getPrice() + "";
        String orderInfo = orderModel.buildOrderInfo(id, orderPrice,
                body);
        if (!EverStarApplication.userInfo.hasLogin() || TextUtils.isEmpty(id) || orderModel.getPrice() <= 0) {
            ToastUtil.showToast(getString(R.string.pay_error_usedontlogin),Toast.LENGTH_SHORT);
            LogUtils.logError(OrderActivity.class.getSimpleName(), "user haven't login");
        } else {
            // OrderPayTask runs the pay call off the main thread, and the paying analytics event
            // is reported through ThreadUtil.runSafely.
            new OrderPayTask(orderInfo).execute();
            ThreadUtil.runSafely(TAG, new Runnable() {
                @Override
                public void run() {
                    trackPaying();
                }
            });
        }
    }

    private void trackPaying() {
        // The fromVideo flag is set by MediaPlayActivity's buy button; every other caller's order
        // counts as Tiku.
        if (orderModel.getDoorBell().isFromVideo()) {
            Analytics.reportEvent("LessonPaying", new HashMap<String, String>());
        } else {
            Analytics.reportEvent("TikuPaying", new HashMap<String, String>());
        }
    }

    /**
     * 异步支付任务
     */
    public class OrderPayTask extends AsyncTask {
        String orderInfo;

        public OrderPayTask(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String result = null;
            try {
                LogUtils.infoFor(OrderActivity.class,"orderInfo = " + orderInfo);

                PayTask payTask = new PayTask(EverStarApplication.getInstance().resolveActivity(OrderActivity.this));
                // PayTask.pay blocks until the payment flow returns, which is why it runs inside
                // doInBackground.
                result = payTask.pay(orderInfo, true);
            } catch (Exception e) {
                LogUtils.logStackTrace(TAG, e);
            }
            return result;
        }


        @Override
        protected void onPostExecute(Object result) {
            handlePayResult((String) result);
        }

        /**
         * A null or empty result, an empty status or an unlisted status all go to showPayFailed.
         * 9000, 8000 and 6004 go on to confirmOrder. 4000, 6001 and 6002 show a toast and a retry
         * dialog with the matching cause. For example, a status of "6001" gives the "支付取消" toast
         * and a retry dialog whose message starts with that text.
         */
        protected void handlePayResult(String result) {
            if (TextUtils.isEmpty(result)) {
                showPayFailed();
                return;
            }
            PayResult payResult = new PayResult((String) result);
            LogUtils.infoFor(OrderActivity.class, "payResult = " + payResult);
            payResult.parse();
            String resultInfo = payResult.getResultStatus();
            if (TextUtils.isEmpty(resultInfo)) {
                showPayFailed();
                // 判断resultStatus 为9000则代表支付成功
            } else if (TextUtils.equals(resultInfo, PAY_SUCCESS)) {
                ToastUtil.showToast("支付成功！",Toast.LENGTH_SHORT);
                confirmOrder();
            } else if (TextUtils.equals(resultInfo, PAY_PROCESSING)) {
                Toast.makeText(OrderActivity.this.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                confirmOrder();
            } else if (TextUtils.equals(resultInfo, PAY_FAILED)) {
                Toast.makeText(OrderActivity.this.activity, "订单支付失败", Toast.LENGTH_SHORT).show();
                showRetryDialog("订单支付失败");
            } else if (TextUtils.equals(resultInfo, PAY_CANCELLED)) {
                Toast.makeText(OrderActivity.this.activity, "支付取消", Toast.LENGTH_SHORT).show();
                showRetryDialog("支付取消");
            } else if (TextUtils.equals(resultInfo, PAY_NETWORK_ERROR)) {
                Toast.makeText(OrderActivity.this.activity, "网络连接出错", Toast.LENGTH_SHORT).show();
                showRetryDialog("网络连接出错");
            } else if (TextUtils.equals(resultInfo, PAY_CONFIRMING)) {
                Toast.makeText(OrderActivity.this.activity, "正在确认支付状态", Toast.LENGTH_SHORT).show();
                confirmOrder();
            } else {
                showPayFailed();
            }
        }

        /**
         * 支付失败
         */
        private void showPayFailed() {
            ToastUtil.showToast("支付失败",Toast.LENGTH_SHORT);
            showRetryDialog("支付失败");
        }

        /**
         * The dialog cannot be dismissed by back or by touching outside it. Retry runs
         * startPayment again from scratch, which builds a fresh OrderBody, while the negative
         * button only closes it. The buttons are styled after show() because AlertDialog.getButton
         * returns null until the dialog has been shown.
         */
        protected void showRetryDialog(String cause) {
            AlertDialog dialog = new AlertDialog.Builder(OrderActivity.this.activity)
                    .setCancelable(false)
                    .setTitle(TextUtil.colorText("支付失败",
                            getResources().getColor(R.color.textColorYellow)))
                    .setMessage(cause + "，再给一次机会我们一定会成功的！(●′ω`●)")
                    .setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPayment();
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            Button btnConfirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnConfirm.setTextColor(getResources().getColor(R.color.textColorBlue));
            btnConfirm.setTextSize(15);
            Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnCancel.setTextColor(getResources().getColor(R.color.textColorGray));
            btnCancel.setTextSize(15);
        }

        /**
         * 确认订单
         */
        private void confirmOrder() {
            // Book and courseware orders go straight to onPaySuccess. Every other type runs
            // CheckVipTask for the user's phone number and the door bell id. A positive check
            // leads to onPaySuccess, and a negative one shows a red error dialog. The PayOff
            // analytics event is only reported on this CheckVipTask path.
            OrderType orderType = orderModel.getDoorBell().getOrderType();
            boolean noNeedToCheckVip = orderType == OrderType.Book | orderType == OrderType.CourseWare;
            if (noNeedToCheckVip) {
                onPaySuccess();
            } else {
                CheckVipTask checkVipTask = new CheckVipTask(activity, EverStarApplication.userInfo.getPhoneNum(), orderModel.getDoorBell().getId()) {
                    @Override
                    protected void onVipChecked(boolean isVip) {
                        if (isVip) {
                            onPaySuccess();
                        } else {
                            ConfirmDialog.show(OrderActivity.this.activity, TextUtil.colorText(getString(R.string.sorryPaySuccessButOrderConfirmError), 0xFFFF0000), null);
                        }
                    }
                };
                checkVipTask.execute();
                ThreadUtil.runSafely(TAG, new Runnable() {
                    @Override
                    public void run() {
                        if (orderModel.getDoorBell().isFromVideo()) {
                            Analytics.reportEvent("LessonPayOff", new HashMap<String, String>());
                        } else {
                            Analytics.reportEvent("TikuPayOff", new HashMap<String, String>());
                        }
                    }
                });
            }
        }

        /**
         * Posts a Success OrderMessage that carries the order type, the fromVideo flag and the
         * door bell id; MediaPlayActivity's onOrderMessage matches such messages against its price
         * id. Door bells marked isAfterBuyBecomeTopicVIP also set the local VIP level, post
         * VipStatus.ISVIP and update user info before the dialog shows the product name and the
         * price prefixed with "￥".
         */
        private void onPaySuccess() {
            OrderDoorBell orderDoorBell = orderModel.getDoorBell();
            OrderType orderType = orderDoorBell.getOrderType();

            OrderMessage message = new OrderMessage(orderType, orderDoorBell.isFromVideo() ,orderDoorBell.getId(),
                    OrderMessage.Status.Success);
            EventBus.getDefault().post(message);
            if(orderDoorBell.isAfterBuyBecomeTopicVIP()){
                UserInfo vipInfo = EverStarApplication.userInfo;
                vipInfo.setVIPLevel("9");
                EventBus.getDefault().post(UserLoginTask.VipStatus.ISVIP);
                vipInfo.updateUserInfoAndNotify();
            }
            OrderSuccessDialogFgt dialogFgt = OrderSuccessDialogFgt.newInstance(orderDoorBell.getProductName(), "￥" + orderDoorBell.getPrice());
            dialogFgt.show(getSupportFragmentManager(), "OrderSuccessDialogFgt");
        }

    }

    /**
     * 更新收货地址信息并刷新界面
     */
    public void updateMailAddress(OrderMailFgtDoorBell mailInfo) {
        // A null mailInfo keeps the current address, but the mail section is still refreshed from
        // the model.
        if (mailInfo != null) {
            orderModel.setMailInfo(mailInfo);
        }
        viewController.updateMailInfo(orderModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled; the address comes back as the serializable "DATA1"
        // extra and then goes through updateMailAddress.
        if (resultCode == 200) {
            OrderMailFgtDoorBell mailInfo = (OrderMailFgtDoorBell) data.getSerializableExtra("DATA1");
            if (mailInfo != null) {
                orderModel.setMailInfo(mailInfo);
            }
            updateMailAddress(mailInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the reduce-price flag in the model, then gives the view both the flag and the
        // model so it can update the price display.
        this.orderModel.setReducePrice(isChecked);
        viewController.updateReducePrice(isChecked, orderModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // 返回上一页面
                finish();
                // Leaving through this button also shows the order-cancelled toast.
                ToastUtil.showToast(getString(R.string.orderCancel),Toast.LENGTH_SHORT);
                break;
            case R.id.rl_mail_info:
                // 填写详细的收货信息,方便邮寄
                InputMailAddressActivity.start(this ,orderModel.getMailInfo());
                break;
            case R.id.btn_pay:
                // 检查登录与收货地址后发起支付

                if (!EverStarApplication.userInfo.hasLogin()) {
                    Login2Activity.start(this);
                    // Each failed check breaks out of the switch so that startPayment is not
                    // reached; audition accounts get a snackbar instead of a payment.
                    break;
                }
                if (UserInfo.isAuditionAccount(EverStarApplication.userInfo.getUsername())) {
                    Snackbar.make(viewController.getRootView(), "试听账号不支持购买", Snackbar.LENGTH_SHORT).show();
                    break;
                }
                if (orderModel.getDoorBell().isNeedUserMailAddress()) {
                    if (!orderModel.getMailInfo().userHasInputAddress()) {
                        Snackbar.make(viewController.getRootView(), "请填写您的地址信息", Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                }
                startPayment();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created and restored before the view controller binds to it; onClick,
        // onCheckedChanged and the pay task all read orderModel and viewController, so both must
        // be set here first.
        orderModel = new OrderDisplayData(this);
        orderModel.restore(savedInstanceState);
        viewController = new OrderViewControler(this, R.layout.activity_order);
        viewController.bindView(orderModel);
    }
}
