/*
 * Polls the server until the account reports VIP status, then hands the outcome to the subclass.
 * doInBackground requests the price-ok URL for the product and account up to 12 times and sleeps
 * 10 seconds after each negative answer, so a check that never succeeds takes about two minutes. A
 * progress dialog that cannot be cancelled covers the screen meanwhile. onPostExecute goes through
 * onResult, which dismisses the dialog and calls onVipChecked.
 */
package com.tellenix.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tellenix.network.ApiUrls;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

import org.json.JSONObject;

public abstract class CheckVipTask extends AsyncTask<String, Void, Boolean> {


	private String productType;

	private Context context;

	private ProgressDialog progressDialog;

	private String accountName;

	public CheckVipTask(Context context, String stuId, String productType) {
		this.productType = productType;
		this.context = context;
		this.accountName = stuId;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isOK = false;

        try {
        	for (int i = 0; i < 12 && !isOK; i++) {
        		
        		String vipStatusUrl = ApiUrls.priceOkUrl(productType,accountName);

        		String response = NetUtil.obtain(context.getApplicationContext()).fetchString(NetUtil.CachePolicy.NetOnly, vipStatusUrl);

        		if (!TextUtils.isEmpty(response)) {
        			JSONObject json = new JSONObject(response);
        			// getBoolean throws if the "vip" key is missing; the catch then ends all
        			// remaining attempts and false is returned.
        			isOK = json.getBoolean("vip");
        		}

        		if (!isOK) {
        			SystemClock.sleep(10*1000);
        		}
			}
        } catch (Exception e) {
        	LogUtils.exceptionFor(getClass(), e);
        }
        return isOK;
	}

    /**
     * 只返回是否成功，并不判断是否过期
     */
    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // A null result counts as false.
        boolean isOK = result != null ? result : false;
        onVipChecked(isOK);
    }

    protected abstract void onVipChecked(boolean isOk);

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // The last argument false makes the dialog non-cancelable, so the user waits for all
        // polls.
        progressDialog = ProgressDialog.show(context, null, "请稍候，正在确认订单...", true, false);
    }
}
