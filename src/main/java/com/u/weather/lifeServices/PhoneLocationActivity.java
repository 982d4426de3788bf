/*
 * Looks up where a phone number belongs. The user types digits and taps query_bt, and queryPhone
 * validates the input, checks the network, blanks the old result fields and sends the number with
 * an HttpPostTask. The success callback parses the reply's result object into the city, area code,
 * company and zip views and echoes the number. The failure callback only shows a toast. onCreate
 * binds the views before initKeyListener, which needs editPhoneNum.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;

import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.util2.ProgressDialogs;

import app.util3.NetworkUtils;
import app.util3.StringUtils;

public class PhoneLocationActivity extends Activity {

	@BindView(R.id.edit)
	public EditText editPhoneNum;
	@BindView(R.id.phone_num)
	public TextView phoneNumText;
	@BindView(R.id.phone_city)
	public TextView phoneCity;
	@BindView(R.id.phone_company)
	public TextView phoneCompany;
	@BindView(R.id.phone_areacode)
	public TextView phoneAreacode;
	@BindView(R.id.phone_zip)
	public TextView phoneZip;

	public Dialog loadingDialog;

	@OnClick({R.id.query_bt, R.id.back_bt})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.query_bt:
				// The soft keyboard is hidden before the query starts, so it does not sit over the
				// result fields.
				InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(editPhoneNum.getWindowToken(), 0);

				queryPhone();
				break;
			case R.id.back_bt:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_phone_location_layout);
		ButterKnife.bind(this);
		initKeyListener();
	}

	public final void queryPhone() {
		String phone=editPhoneNum.getText().toString();
		// Blank input stops here with a toast, before any dialog or request.
		if(StringUtils.isBlank(phone)){
			Toast.makeText(PhoneLocationActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
			return;
		}

		int length = phone.length();
		// Only lengths 7 and 11 pass, so a 7-digit prefix is accepted and an 8-digit entry is
		// rejected with a toast.
		if (length != 11 && length != 7) {//接受11位号码或号码前7位
			Toast.makeText(PhoneLocationActivity.this, "请输入正确的手机号码或手机号码前7位", Toast.LENGTH_LONG).show();
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}

		if (null == loadingDialog) {
			loadingDialog = ProgressDialogs.createProgressDialog(this);
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		// Results are blanked before the request, so a failed lookup does not leave the previous
		// number's data on screen.
		phoneCity.setText("");
		phoneAreacode.setText("");
		phoneCompany.setText("");
		phoneZip.setText("");
		phoneNumText.setText("");

		//调用接口查询手机号码归属地
		String httpUrl = "http://apis.juhe.cn/mobile/get?key=YOUR_API_KEY&";
		// The number is sent as a phone parameter after the URL's trailing ampersand.
		String params = "phone=" + phone;

		new HttpPostTask(this, new HttpPostTask.StringCallback() {
			@Override
			public void onSuccess(String result) {
				//关闭等待框
				loadingDialog.dismiss();
				try {
					if(!StringUtils.isBlank(result)) {
						JSONObject jsonObject = new JSONObject(result);
						// result is read as a string and parsed again as its own object. getString
						// throws for any of the five keys that is absent, which ends the update at
						// that point and lands in the catch.
						if (jsonObject.has("result") && !StringUtils.isBlank(jsonObject.getString("result"))) {
							JSONObject itemObject = new JSONObject(jsonObject.getString("result"));
							phoneCity.setText(itemObject.getString("province") + itemObject.getString("city"));
							phoneAreacode.setText(itemObject.getString("areacode"));
							phoneCompany.setText(itemObject.getString("company"));
							phoneZip.setText(itemObject.getString("zip"));
							phoneNumText.setText(phone);
						} else {
							Toast.makeText(PhoneLocationActivity.this, "手机号码格式错误", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					// Parse errors are only logged, and no message reaches the user.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {
				loadingDialog.dismiss();
				Toast.makeText(PhoneLocationActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
			}
		}, false).executeOnExecutor(Executors.newCachedThreadPool(),httpUrl, params);
	}

	public final void initKeyListener() {
		// Limits the characters the field accepts when typed to the ten digits.
		String digits = "0123456789";
		editPhoneNum.setKeyListener(DigitsKeyListener.getInstance(digits));
	}
}
