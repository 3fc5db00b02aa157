/*
 * Order states mirroring the server's codes from -1 to 4. convert maps a code to its constant, and
 * getDesc gives its display text.
 */
package com.tellenix.enumerate;

import android.content.res.Resources;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * desc : 参照 服务器的返回的订单的状态记录。
 */
public enum OrderRouteStatus {
    UnKnown(-1),
    NotPaid(0),
    UnDeliver(1),
    PayError(2),
    Delivered(3),
    Finished(4);

    private final int code;

    private OrderRouteStatus(int code){
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public String getDesc(Resources res) {
        // Codes 0 to 4 index straight into the OrderRouteStatus string array; for example
        // Delivered, code 3, reads element 3. Code -1 gets a fixed literal instead.
        return code == -1 ? "未知" : res.getStringArray(R.array.OrderRouteStatus)[code];
    }

    public static OrderRouteStatus convert(int code) {
        for(OrderRouteStatus s: values()){
            if (s.getCode() == code) {
                return s;
            }
        }

        // Any code without a constant, such as 7, becomes UnKnown, never null.
        return UnKnown;
    }
}
