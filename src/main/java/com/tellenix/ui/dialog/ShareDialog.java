/*
 * Shows the share layout in an AlertDialog with the app_dialog style. onCreate adds the inflated
 * layout as full-size content and binds the four buttons. It then clears the title and lets a
 * touch outside cancel the dialog. Clicks from all four buttons arrive in onClick, which
 * distinguishes them by view id.
 */
package com.tellenix.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.xiaoxuejiaoshizg.R;

public class ShareDialog extends AlertDialog {

    @Bind(R.id.ib_qq_share)
    TextView mIbQqShare;
    @Bind(R.id.ib_qqzone_share)
    TextView mIbQqzoneShare;
    @Bind(R.id.ib_wechat)
    TextView mIbWechat;
    @Bind(R.id.ib_wechat_friend)
    TextView mIbWechatFriend;

    public ShareDialog(Activity context) {
        super(context, R.style.app_dialog);
    }
    private void initDialog(){
        setTitle(null);
        setCanceledOnTouchOutside(true);
        setCustomTitle(null );
    }

    @OnClick({R.id.ib_qq_share, R.id.ib_qqzone_share, R.id.ib_wechat, R.id.ib_wechat_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_qq_share:

                break;
            case R.id.ib_qqzone_share:

                break;
            case R.id.ib_wechat:

                break;
            case R.id.ib_wechat_friend:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content must be added before ButterKnife.bind(this), which searches the dialog's
        // window views for the bound ids.
        addContentView(View.inflate(getContext(), R.layout.dialog_share, null), layoutParams);
        ButterKnife.bind(this);
        initDialog();
    }


}
