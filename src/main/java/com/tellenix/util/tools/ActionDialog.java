/*
 * Shows a non-cancelable alert dialog built from one shared layout, with either a single confirm
 * button or two caller-labeled buttons, and reports each click to a VisibilityListener before
 * dismissing. Each show call creates a new dialog and overwrites the dialog and listener fields.
 * The click handlers read those fields when clicked, so they act on whatever the latest show call
 * stored.
 */
package com.tellenix.util.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 提示对话框，可显示一个或两个按钮
 */
public class ActionDialog {
    /**
     * Replaced by each show call and null until the first one.
     */
    public AlertDialog dialog;
    private VisibilityListener listener;
    private Context context;

    public ActionDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示对话框一个按钮
     * @param msg 显示的文字
     * @param listener VisibilityListener
     */
    public void showOneButton(String msg, VisibilityListener listener) {
        this.listener = listener;
        dialog = new AlertDialog.Builder(context, R.style.app_dialog).create();
        // Back presses and outside touches do not close it, so within this class only the buttons
        // dismiss it.
        dialog.setCancelable(false);
        // show comes before setContentView because showing creates the dialog and installs its
        // default content, which would otherwise replace this layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog);

        Button btn_exit = (Button) window.findViewById(R.id.exit_btn);
        Button btn_next = (Button) window.findViewById(R.id.cancel_btn);
        View divideView = window.findViewById(R.id.divide_view);
        Button btn_one = (Button) window.findViewById(R.id.single_btn);
        // The layout holds both button sets, so single mode hides the two-button pair and their
        // divider and keeps single_btn.
        btn_exit.setVisibility(View.GONE);
        btn_next.setVisibility(View.GONE);
        divideView.setVisibility(View.GONE);
        TextView text = (TextView) window.findViewById(R.id.oneBtnInfo);
        TextView showText = (TextView) window.findViewById(R.id.price);
        // In both modes oneBtnInfo gets the fixed title and price gets the caller's message.
        text.setText("示例学堂温馨提示");
        showText.setText(msg);
        btn_one.setText("确定");
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single button reports onSecondButtonClick, the same callback as the second
                // button in two-button mode. The listener runs before dismiss.
                ActionDialog.this.listener.onSecondButtonClick();
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示两个按钮
     * @param msg 显示的信息
     * @param firstButtonText 退出按钮文字
     * @param secondButtonText 取消按钮文字
     * @param listener VisibilityListener
     */
    public void showTwoButtons(String msg,String firstButtonText,String secondButtonText,VisibilityListener listener) {
        this.listener = listener;
        dialog = new AlertDialog.Builder(context, R.style.app_dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog);

        Button btn_exit = (Button) window.findViewById(R.id.exit_btn);
        Button btn_next = (Button) window.findViewById(R.id.cancel_btn);
        Button btn_one = (Button) window.findViewById(R.id.single_btn);
        // Two-button mode hides only single_btn, so the divider between the pair stays visible.
        btn_one.setVisibility(View.GONE);
        TextView text = (TextView) window.findViewById(R.id.oneBtnInfo);
        TextView showText = (TextView) window.findViewById(R.id.price);
        text.setText("示例学堂温馨提示");
        showText.setText(msg);
        // firstButtonText labels exit_btn, which calls onFirstButtonClick. secondButtonText labels
        // cancel_btn, which calls onSecondButtonClick.
        btn_exit.setText(firstButtonText);
        btn_next.setText(secondButtonText);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes this click throw a NullPointerException before dismiss
                // runs.
                ActionDialog.this.listener.onFirstButtonClick();
                dialog.dismiss();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog.this.listener.onSecondButtonClick();
                dialog.dismiss();

            }
        });
    }
}
