/*
 * Shows a dialog fragment that cannot be cancelled, filled from two argument strings; its OK
 * button both dismisses it and finishes the host activity.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 支付成功：显示所购商品与支付金额，"完成"关闭对话框与订单页
 */
public class OrderSuccessDialogFgt extends BaseDialogFragment {

    /**
     * The name and price are stored under the keys DATA1 and DATA2, which onCreateView reads back,
     * and as arguments they are restored when the system recreates the fragment.
     */
    public static OrderSuccessDialogFgt newInstance(String productName, String price) {
        Bundle args = new Bundle();
        args.putString("DATA1", productName);
        args.putString("DATA2", price);
        OrderSuccessDialogFgt fragment = new OrderSuccessDialogFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_success, container, false);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(getArguments().getString("DATA1"));
        ((TextView) view.findViewById(R.id.tv_price)).setText(getArguments().getString("DATA2"));
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the host activity is finished, so the screen
                // that opened the dialog closes too.
                dismiss();
                getActivity().finish();
            }
        });
        // Back presses and outside taps do not close the dialog, so the button is the way out.
        setCancelable(false);
        return view;
    }
}
