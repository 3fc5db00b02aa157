/*
 * Keeps one logistics record for each shipment in shared preferences as JSON, keyed by shipper
 * code and waybill number, and refreshes it from the logistics service. getHandleBean reads a
 * stored record or starts an empty one. updateHandleBean queries the service with the parameters
 * from buildQueryParams, merges the answer into the record and writes it back under the same key.
 */
package com.tellenix.tasks.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.network.ServiceFactory;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;

import java.util.HashMap;

/**
 * 书籍订单的物流信息：查询参数，本地保存的物流记录，以及向物流查询接口刷新记录
 */
public class LogisticsHelper {

    private static final String KEY_PREFIX = "logistics_";

    /**
     * @param orderCode    订单编号，可为 null
     * @param shipperCode  快递公司编码
     * @param logisticCode 运单号
     */
    public static HashMap<String, String> buildQueryParams(String orderCode, String shipperCode, String logisticCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderCode", orderCode == null ? "" : orderCode);
        map.put("ShipperCode", shipperCode == null ? "" : shipperCode);
        // The waybill number is stored as given, null included, while the two codes fall back to
        // an empty string.
        map.put("LogisticCode", logisticCode);
        return map;
    }

    /**
     * 本地保存的该运单的物流记录，还没有时是一条空记录；没有运单号（未发货）时返回 null
     */
    public static EbusinessOrderHandleBean getHandleBean(String shipperCode, String logisticCode) {
        if (TextUtils.isEmpty(logisticCode)) {
            return null;
        }
        // For shipper "SF" and waybill "123" the key is "logistics_SF_123"; a null shipper code
        // becomes "null" in the key.
        String json = SpUtil.getString(KEY_PREFIX + shipperCode + "_" + logisticCode, null);
        if (TextUtils.isEmpty(json)) {
            return new EbusinessOrderHandleBean(shipperCode, logisticCode);
        }
        return new Gson().fromJson(json, EbusinessOrderHandleBean.class);
    }

    /**
     * 查询最新的物流轨迹，更新并保存记录（在工作线程调用）；已签收的记录不再查询，查询失败时记录不变
     */
    public static void updateHandleBean(EbusinessOrderHandleBean handleBean) {
        if (handleBean == null || handleBean.hasReceiveSuccess()) {
            return;
        }
        try {
            EbusinessOrderHandleBean answer = ServiceFactory.createChapterService()
                    .getLogistics(buildQueryParams(null, handleBean.getShipperCode(), handleBean.getLogisticCode()))
                    .toBlocking().first();
            handleBean.update(answer);
            SpUtil.putString(KEY_PREFIX + handleBean.getShipperCode() + "_" + handleBean.getLogisticCode(), handleBean.toJson());
        } catch (RuntimeException e) {
            LogUtils.exceptionFor(LogisticsHelper.class, e);
        }
    }
}
