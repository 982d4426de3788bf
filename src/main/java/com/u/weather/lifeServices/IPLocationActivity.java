/*
 * Looks up the location and network provider of an IP address typed by the user. The query button
 * hides the soft keyboard and calls queryIpInfo. queryIpInfo checks network and input, shows a
 * reusable progress dialog, clears the previous result and sends the address in a request. The
 * callbacks dismiss the dialog and either fill the city and provider labels or show a failure
 * toast.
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

/**
 * IP归属地查询界面
 */
public class IPLocationActivity extends Activity {

    @BindView(R.id.edit)
    public EditText editIPNum;

    @BindView(R.id.ip_city)
    public TextView ipCity;

    @BindView(R.id.ip_company)
    public TextView ipCompany;

    /**
     * Created on the first query and reused; both callbacks dismiss it.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_ip_location_layout);
        ButterKnife.bind(this);

        restrictDigitsInput();
    }

    public final void queryIpInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        String ipNumber = editIPNum.getText().toString();
        // A blank entry stops here, before any dialog is shown.
        if (StringUtils.isBlank(ipNumber)) {
            Toast.makeText(this, "IP地址不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (null == progressDialog) {
            progressDialog = ProgressDialogs.createProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Old results are cleared first so a failed query does not leave the previous address's
        // answer on screen.
        ipCity.setText("");
        ipCompany.setText("");

        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String content) {
                progressDialog.dismiss();
                try {
                    if (!StringUtils.isBlank(content)) {
                        JSONObject object = new JSONObject(content);
                        // The result field is parsed as a JSON object; a missing Country,
                        // Province, City or Isp key makes getString throw, and the catch leads to
                        // the failure toast.
                        if (object.has("result") && !StringUtils.isBlank(object.getString("result"))) {
                            JSONObject result = new JSONObject(object.getString("result"));
                            String country = result.getString("Country");
                            String province = result.getString("Province");
                            String city = result.getString("City");
                            // Blank province or city parts are skipped, so Country "A", Province
                            // "B" and an empty City give "A B".
                            String ipCityText = country;
                            if (!StringUtils.isBlank(province)) {
                                ipCityText = ipCityText + " " + province;
                            }
                            if (!StringUtils.isBlank(city)) {
                                ipCityText = ipCityText + " " + city;
                            }
                            ipCity.setText(ipCityText);

                            // The provider label stays empty when Isp is blank.
                            if (!StringUtils.isBlank(result.getString("Isp"))) {
                                ipCompany.setText(result.getString("Isp"));
                            }
                            // Returning here skips the failure toast, which is reached for blank
                            // content, a missing result or any exception.
                            return;
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Toast.makeText(IPLocationActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                progressDialog.dismiss();
                Toast.makeText(IPLocationActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        task.executeOnExecutor(Executors.newCachedThreadPool(), "http://apis.juhe.cn/ip/ipNew?key=YOUR_IP_API_KEY&",
            "ip=" + ipNumber);
    }

    /**
     * 限制只能输入数字和点号(.)
     */
    public final void restrictDigitsInput() {
        // Only the character set is limited; the number and placement of dots are not checked
        // here.
        editIPNum.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    @OnClick({R.id.back_bt, R.id.query_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.query_bt:
                // The keyboard is closed through the edit field's window token before the query
                // starts.
                InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(editIPNum.getWindowToken(), 0);
                queryIpInfo();
                break;
        }
    }
}
