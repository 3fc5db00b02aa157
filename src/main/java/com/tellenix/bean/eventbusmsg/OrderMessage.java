/*
 * Holds the result of an order as a plain message object: a product id, a video flag, a status
 * and, when the four-argument constructor is used, an order type. Receivers read the status to
 * tell success, waiting for confirmation and failure apart.
 */
package com.tellenix.bean.eventbusmsg;

import com.tellenix.enumerate.OrderType;

public class OrderMessage {
    private boolean isVideo;
    private String produceId;
    private Status mStatus;
    private OrderType mOrderType;


    public OrderMessage(OrderType orderType, boolean isVideo, String produceId, Status status) {
        this.isVideo = isVideo;
        this.produceId = produceId;
        this.mStatus = status;
        this.mOrderType = orderType;
    }

    /**
     * Leaves the order type null, so getOrderType returns null for messages built this way, and
     * there is no setter to fill it in later.
     */
    public OrderMessage(boolean isVideo, String produceId, Status status) {
        this.isVideo = isVideo;
        this.produceId = produceId;
        this.mStatus = status;
    }

    public String getProduceId() {
        return produceId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public OrderType getOrderType() {
        return mOrderType;
    }

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public enum Status {
        Success, WaitingConfim, Fail
    }
}
