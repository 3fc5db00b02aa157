/*
 * Describes one purchase: its order type, product id and name, price, whether buying grants topic
 * VIP, and whether a mailing address must be collected. The order type is fixed at construction,
 * while every other field can be changed through setters.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.enumerate.OrderType;

public class OrderDoorBell extends BaseDoorBell{
	/**
	 * Final with no setter, so the value passed to the constructor, null included, stays for the
	 * object's whole life.
	 */
	private final OrderType mOrderType;/*不可改变*/
	private String productName;
	private String id;
	private double price;
	/**
	 * The initializer true never survives, because the only constructor always assigns this field
	 * from its argument.
	 */
	private boolean afterBuyBecomeTopicVIP = true;
	private boolean needUserMailAddress;
	/**
	 * Not set by the constructor, so it stays false unless setFromVideo is called.
	 */
	@Deprecated
	private boolean isFromVideo;

	public OrderDoorBell(OrderType orderType, String id, String productName, double price, boolean afterBuyBecomeTopicVIP, boolean needUserMailAddress) {
		mOrderType = orderType;
		this.id = id;
		this.productName = productName;
		this.price = price;
		this.afterBuyBecomeTopicVIP = afterBuyBecomeTopicVIP;
		this.needUserMailAddress = needUserMailAddress;
	}

	public String getProductName() {
		return productName;
	}
	public String getId() {
		return id;
	}
	public OrderType getOrderType() {
		return mOrderType;
	}
	public double getPrice() {
		return price;
	}

	public boolean isAfterBuyBecomeTopicVIP() {
		return afterBuyBecomeTopicVIP;
	}

	public boolean isFromVideo() {
		return isFromVideo;
	}

	public boolean isNeedUserMailAddress() {
		return needUserMailAddress;
	}

	@Override
	public Intent knockTheDoor(Context fromWho) {
		return null;
	}

	public void setAfterBuyBecomeTopicVIP(boolean afterBuyBecomeTopicVIP) {
		this.afterBuyBecomeTopicVIP = afterBuyBecomeTopicVIP;
	}

	public void setFromVideo(boolean fromVideo) {
		isFromVideo = fromVideo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNeedUserMailAddress(boolean needUserMailAddress) {
		this.needUserMailAddress = needUserMailAddress;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * An overload for int prices; the int widens to double, so setPrice(99) stores 99.0.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
