/*
 * Collects a name, phone number and street address for mailing an order, starting from the values
 * already in a doorbell object. newInstance stores the doorbell, onCreateView reads it back and
 * binds the views, and onViewCreated copies its values into the fields. Submitting checks the
 * three inputs in order, writes them back to the same doorbell, and hands it to the host activity
 * before closing.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class OrderMailInfoDialog extends BaseDialogFragment {
    /**
     * Read in onCreateView and used both to pre-fill the fields and to carry the edited values
     * back to the host.
     */
    private OrderMailFgtDoorBell doorBell;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * The key is the doorbell class's simple name, and onCreateView uses the same key to read it
     * back.
     */
    public static OrderMailInfoDialog newInstance(OrderMailFgtDoorBell doorBell) {
        Bundle args = new Bundle();
        args.putSerializable(OrderMailFgtDoorBell.class.getSimpleName(), doorBell);
        OrderMailInfoDialog fragment = new OrderMailInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks run in order and stop at the first failure with one centered toast, so only one error
     * shows at a time and nothing is written until all three pass.
     */
    public void submitMailInfo() {
        String name = mEtName.getText().toString();
        String number = mEtNumber.getText().toString();
        String address = mEtAddress.getText().toString();
        // Names need at least 2 characters, so "Li" passes and "L" is rejected.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            ToastUtil.showCenteredToast(getString(R.string.nameError), Toast.LENGTH_SHORT);
            return;
        }
        // The phone format itself is judged by CollectionUtils.isPhoneNumber; the empty check only
        // comes first.
        if (TextUtils.isEmpty(number) || !CollectionUtils.isPhoneNumber(number)) {
            ToastUtil.showCenteredToast(getString(R.string.phoneError), Toast.LENGTH_SHORT);
            return;
        }
        // Addresses shorter than 5 characters are rejected; for example, "Road" with 4 characters
        // fails.
        if (TextUtils.isEmpty(address) || address.length() < 5) {
            ToastUtil.showCenteredToast(getString(R.string.addressError), Toast.LENGTH_SHORT);
            return;
        }
        // The same doorbell passed in is updated in place. The host must be an OrderActivity,
        // because the next line casts getActivity() to that type to hand the doorbell over.
        doorBell.setMailUserName(name);
        doorBell.setMailPhoneNum(number);
        doorBell.setMailAddressStreet(address);
        ((OrderActivity) getActivity()).updateMailAddress(doorBell);
        // The dialog closes only after a successful hand-off; validation failures leave it open
        // for correction.
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitMailInfo();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both features are requested before onCreateView returns, since DialogFragment sets the
        // dialog content after that.
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The doorbell is read here so that it is available when onViewCreated fills the fields.
        doorBell = (OrderMailFgtDoorBell) getArguments().getSerializable(OrderMailFgtDoorBell.class.getSimpleName());
        View view = inflater.inflate(R.layout.fragment_fill_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog first. The window is then stretched to the display
        // width in pixels while keeping its current height.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fields are pre-filled from the doorbell so an existing address can be edited rather
        // than retyped; this relies on onCreateView having already read it.
        mEtName.setText(doorBell.getMailUserName());
        mEtNumber.setText(doorBell.getMailPhoneNum());
        mEtAddress.setText(doorBell.getMailAddressStreet());
    }

}
