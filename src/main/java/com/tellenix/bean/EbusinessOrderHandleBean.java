/*
 * Holds one parcel's tracking record: the carrier code and tracking number it is created with, and
 * the state and route filled in from a tracking answer. update copies an answer onto this record,
 * and the state string drives both hasReceiveSuccess and getStateDesc.
 */
package com.tellenix.bean;

import java.util.List;

/**
 * 物流轨迹查询的结果：快递公司编码、运单号、物流状态与轨迹（最新的在前）
 */
public class EbusinessOrderHandleBean extends God {

    /**
     * 物流状态：2 在途中，3 已签收，4 问题件
     */
    private static final String STATE_ON_THE_WAY = "2";
    private static final String STATE_RECEIVED = "3";
    private static final String STATE_PROBLEM = "4";

    /**
     * The capitalised names match the answer's JSON keys, which Gson reads by field name.
     */
    private String EBusinessID;
    private String OrderCode;
    private String ShipperCode;
    private String LogisticCode;
    private boolean Success;
    private String Reason;
    private String State;
    private List<RouteMessage> Traces;

    public EbusinessOrderHandleBean() {
    }

    public EbusinessOrderHandleBean(String shipperCode, String logisticCode) {
        ShipperCode = shipperCode;
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public String getReason() {
        return Reason;
    }

    public List<RouteMessage> getTraces() {
        return Traces;
    }

    /**
     * 是否已经签收
     */
    public boolean hasReceiveSuccess() {
        // Calling equals on the constant means a null State just gives false.
        return STATE_RECEIVED.equals(State);
    }

    public String getStateDesc() {
        if (STATE_ON_THE_WAY.equals(State)) {
            return "运输中";
        } else if (STATE_RECEIVED.equals(State)) {
            return "已签收";
        } else if (STATE_PROBLEM.equals(State)) {
            return "问题件";
        }
        // Any other state lands here; for example, a State of "1" or null gives this text.
        return "暂无物流信息";
    }

    /**
     * 用一次查询的结果更新本记录
     */
    public void update(EbusinessOrderHandleBean answer) {
        // ShipperCode and LogisticCode are left untouched, so the record keeps its own parcel
        // identity. Traces takes the answer's list itself, not a copy.
        EBusinessID = answer.EBusinessID;
        OrderCode = answer.OrderCode;
        Success = answer.Success;
        Reason = answer.Reason;
        State = answer.State;
        Traces = answer.Traces;
    }

    /**
     * 一条物流轨迹
     */
    public static class RouteMessage extends God {
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        @Override
        public String toString() {
            // A null time or station prints as "null" in the joined line.
            return AcceptTime + " " + AcceptStation;
        }
    }
}
