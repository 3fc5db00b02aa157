/*
 * Holds the state of one order screen: the product passed in, an order number made in restore, the
 * mailing details, and whether E-coin deduction is on. restore must run before any getter that
 * reads the product, because doorBell is null until then. The amount to pay is worked out from the
 * product price and the user's E-coin balance. buildOrderInfo joins the order into the key="value"
 * pairs, separated by &, that are handed to Alipay.
 */
package com.tellenix.mvp.controller;

import android.os.Bundle;

import com.tellenix.bean.OrderBody;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.controller.base.BaseController;
import com.tellenix.mvp.presenter.activity.OrderActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 订单页的数据：所购商品（OrderDoorBell，extra "DATA1"），订单号，收货信息，E币抵扣与应付金额，以及交给支付宝的订单信息
 */
public class OrderDisplayData extends BaseController {

    /**
     * 支付宝签约的合作者身份与收款账号（未配置）
     */
    private static final String PARTNER = "";
    private static final String SELLER = "";
    /**
     * 支付宝在支付成功后通知服务端的地址
     */
    public static final String NOTIFY_URL = "http://www.learnapp.example/xtk/alipay/notify.do";

    private final OrderActivity activity;
    private OrderDoorBell doorBell;
    /**
     * Starts as an empty object and is replaced as a whole by setMailInfo.
     */
    private OrderMailFgtDoorBell mailInfo = new OrderMailFgtDoorBell();
    private String orderId;
    private boolean reducePrice;

    public OrderDisplayData(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * 取出启动订单页时传入的商品，并生成订单号
     */
    public void restore(Bundle savedInstanceState) {
        doorBell = (OrderDoorBell) activity.getIntent().getSerializableExtra("DATA1");
        // The order number is the local time to the second as 14 digits, followed by a zero-padded
        // random number below 10000, so a random 42 ends it in "0042"; it changes only when
        // restore runs again.
        orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    public OrderDoorBell getDoorBell() {
        return doorBell;
    }

    public OrderDoorBell getOrderDoorBell() {
        return doorBell;
    }

    public OrderMailFgtDoorBell getMailInfo() {
        return mailInfo;
    }

    public OrderMailFgtDoorBell getMailDoorBell() {
        return mailInfo;
    }

    public void setMailInfo(OrderMailFgtDoorBell mailInfo) {
        this.mailInfo = mailInfo;
    }

    public String getProductId() {
        return doorBell.getId();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setReducePrice(boolean reducePrice) {
        this.reducePrice = reducePrice;
    }

    /**
     * 可用E币抵扣的金额（元）：1 E币抵 1 元，至多抵扣到商品价格
     */
    public double getEsCoinReducePrice() {
        // Multiplying by 100 and flooring keeps two decimals without rounding up: a price of 9.999
        // and a balance of 20 give 999.9, floored to 999, so 9.99.
        return Math.floor(Math.min(EverStarApplication.userInfo.getIntegral(), doorBell.getPrice()) * 100) / 100;
    }

    /**
     * 应付金额：商品价格，勾选了E币抵扣时减去抵扣金额
     */
    public double getPrice() {
        double price = doorBell.getPrice() - (reducePrice ? getEsCoinReducePrice() : 0);
        // Rounding to cents removes floating-point residue: a price of 30 with 12 deducted gives
        // 18.0, which getPayCount shows as "18.00".
        return Math.round(price * 100) / 100.0;
    }

    public String getPayCount() {
        return String.format(Locale.US, "%.2f", getPrice());
    }

    /**
     * 交给支付宝的订单信息；未签名（没有签约密钥）
     */
    public String buildOrderInfo(String id, String price, OrderBody body) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderId + "\""
                + "&subject=\"" + doorBell.getProductName() + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }
}
