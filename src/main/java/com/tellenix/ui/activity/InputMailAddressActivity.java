/*
 * Edits the mailing details of an OrderMailFgtDoorBell passed in under "DATA1" and returns it to
 * the caller. The form is prefilled from that object. The region is picked from a wheel whose data
 * is parsed from an asset file on a background thread. Submit validates all four fields in order
 * and, on success, returns the updated object with RESULT_ADDRESS_SAVED.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.model.AddressModel;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

public class InputMailAddressActivity extends BaseActivity {

    /**
     * Bound from the com.oblelio.ccvideo module's R class; used as the anchor for error snackbars.
     */
    @Bind(com.oblelio.ccvideo.R.id.ll_main)
    LinearLayout mLlMain;
    @Bind(R.id.toolbar_input_mail)
    Toolbar mToolbarInputMail;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.et_address_country)
    TextView mEtAddressCountry;
    @Bind(R.id.et_address_street)
    EditText mEtAddressStreet;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Result code passed to setResult on a successful save; the caller must compare against this
     * value.
     */
    public static final int RESULT_ADDRESS_SAVED = 200;
    private ChooseAddressWheel addressWheel;
    private OrderMailFgtDoorBell mailInfo;
    /**
     * Written by the background parsing thread and null until it finishes; showAddressWheel does
     * nothing while it is null.
     */
    private AddressModel addressModel;


    private void showError(@StringRes int message) {
        Snackbar.make(mLlMain, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the form for a result with request code 0, then runs the caller's afterStartActivity
     * hook.
     */
    public static void start(BaseActivity activity, OrderMailFgtDoorBell mailInfo) {
        Intent intent = new Intent(activity, InputMailAddressActivity.class);
        intent.putExtra("DATA1", mailInfo);
        activity.startActivityForResult(intent, 0);
        activity.afterStartActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_mail_address);
        // Views must be bound before initViews uses them, and initData must run first so mailInfo
        // is set.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mailInfo = (OrderMailFgtDoorBell) intent.getSerializableExtra("DATA1");
            // A missing extra gives an empty object, so initViews can still read its getters.
            if (mailInfo == null) {
                mailInfo = new OrderMailFgtDoorBell();
            }
        }

        // Reads address.txt from assets and parses it into AddressModel off the main thread.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                String jsonStr = Utils.readAssert(EverStarApplication.getInstance(), "address.txt");
                addressModel = JsonUtil.parseJson(jsonStr, AddressModel.class);
            }
        });
    }

    private void initViews() {
        mToolbarInputMail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtName.setText(mailInfo.getMailUserName());
        mEtNumber.setText(mailInfo.getMailPhoneNum());
        // The region text is replaced only when a saved value exists, otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(mailInfo.getMailAddressCountry())) {
            mEtAddressCountry.setText(mailInfo.getMailAddressCountry());
        }

        mEtAddressStreet.setText(mailInfo.getMailAddressStreet());

        /**P.S. 如果需要回显，请调用{@link ChooseAddressWheel#setDefaultValue(String,String,String)}*/
        addressWheel = new ChooseAddressWheel(this);

        // The picked province, city and area are stored separately and joined with spaces into the
        // display text. For example, "A", "B" and "C" become "A B C".
        addressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String city, String area) {
                /* province, city, area分别对应省、市、区的名称*/
                mailInfo.setProvince(province).setCity(city).setArea(area);
                StringBuilder sb = new StringBuilder();
                sb.append(province).append(" ").append(city).append(" ").append(area);
                mEtAddressCountry.setText(sb);
                mailInfo.setMailAddressCountry(sb.toString());
            }
        });
    }

    @OnClick(R.id.et_address_country)
    public void showAddressWheel() {
        if (addressModel != null) {
            AddressDtailsEntity addressDtailsEntity = addressModel.Result;
            if (addressDtailsEntity != null) {
                if (addressDtailsEntity.ProvinceItems != null && addressDtailsEntity.ProvinceItems.Province != null) {
                    addressWheel.setProvince(addressDtailsEntity.ProvinceItems.Province);
                    if (TextUtils.isEmpty(mailInfo.getMailAddressCountry())) {
                        addressWheel.setDefaultValue(addressDtailsEntity.Province, addressDtailsEntity.City, addressDtailsEntity.Area);
                    } else {
                        addressWheel.setDefaultValue(mailInfo.getProvince(), mailInfo.getCity(), mailInfo.getArea());
                    }
                }
                ActivityUtils.hideSoftInput(this, mEtAddressCountry);
                addressWheel.show();
            }
        }
    }

    /**
     * 返回结果
     */
    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // Only the submit id triggers anything; any other view is ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                ActivityUtils.hideSoftInput(this, view);
                submit();
                break;
        }
    }

    /**
     * Checks stop at the first failure and show its message. The name must have at least 2
     * characters, and the phone must pass isPhoneNumber. The region and street must each have at
     * least 5 characters and share one error text. For example, a region of "A B C" is exactly 5
     * characters and passes.
     */
    public void submit() {
        String name = mEtName.getText().toString();
        String number = mEtNumber.getText().toString();
        String countryAddress = mEtAddressCountry.getText().toString();
        String streetAddress = mEtAddressStreet.getText().toString();
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showError(R.string.nameError);
        } else if (TextUtils.isEmpty(number) || !CollectionUtils.isPhoneNumber(number)) {
            showError(R.string.phoneError);
        } else if (TextUtils.isEmpty(countryAddress) || countryAddress.length() < 5) {
            showError(R.string.addressError);
        } else if (TextUtils.isEmpty(streetAddress) || streetAddress.length() < 5) {
            showError(R.string.addressError);
        } else {
            // mailInfo is changed only after every check has passed.
            mailInfo.setMailUserName(name);
            mailInfo.setMailPhoneNum(number);
            mailInfo.setMailAddressCountry(countryAddress);
            mailInfo.setMailAddressStreet(streetAddress);
            returnResult();
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        // The result uses the same "DATA1" key that start used for input.
        intent.putExtra("DATA1", mailInfo);
        setResult(RESULT_ADDRESS_SAVED, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every way of closing, including the toolbar's back arrow, goes through finish, so
        // afterFinish always runs.
        afterFinish();
    }
}
