/*
 * Looks up a pairing result for two names picked in spinners, then shows both names and the result
 * text in a panel. initViews creates the loading dialog and attaches selection listeners that keep
 * maleName and femaleName in step with the spinners. It then reads the current selections and runs
 * a first query. queryPairing sends both names and either fills the panel from the response or
 * hides it. The panel's visibility is set only through setLinearDataVisible.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.util2.ProgressDialogs;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.weather.city.HttpPostTask;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ZodiacPairingActivity extends Activity {
    @BindView(R.id.tv_pairing_query)
    public TextView tvPairingQuery;
    @BindView(R.id.tv_pairing_result)
    public TextView tvPairingResult;
    @BindView(R.id.male_choose)
    public Spinner maleChoose;
    @BindView(R.id.female_choose)
    public Spinner femaleChoose;
    @BindView(R.id.linear_data)
    public LinearLayout linearData;
    /**
     * Created once in initViews. queryPairing calls isShowing on it without a null check, so
     * initViews must run first.
     */
    public Dialog loadingDialog;
    public String maleName;
    public String femaleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_zodiac_pairing);
        ButterKnife.bind(this);
        initViews();
    }

    public final void initViews() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(this);
        }
        // Both spinners start on their first entry.
        maleChoose.setSelection(0);
        femaleChoose.setSelection(0);
        maleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                maleName = (String) maleChoose.getSelectedItem();
                // The selected item's view is cast to TextView, so the spinner's item layout must
                // produce a TextView.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.default_color));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        femaleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                femaleName = (String) femaleChoose.getSelectedItem();
                TextView textView = (TextView) view;
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.default_color));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The selection listeners are called later, during layout. Without these direct reads, the
        // first query would send null names.
        maleName = (String) maleChoose.getSelectedItem();
        femaleName = (String) femaleChoose.getSelectedItem();
        queryPairing();
    }

    @OnClick({R.id.img_back, R.id.btn_zodiac_pairing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // After finish, this applies the exit animation pair instead of the default
                // transition.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.btn_zodiac_pairing:
                queryPairing();
                break;
            default:
                break;
        }
    }

    public final void queryPairing() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With no network, the panel is hidden and no request is sent.
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setLinearDataVisible(0);
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String url = "http://apis.juhe.cn/sxpd/query";
        // Both names are concatenated into the form body exactly as they appear in the spinners.
        String params = "key=YOUR_ZODIAC_API_KEY&men=" + maleName + "&women=" + femaleName;
        new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // A blank response dismisses the dialog but leaves the panel as it was.
                if (!StringUtils.isBlank(data)) {
                    // The panel is shown before parsing, so a JSONException leaves it visible with
                    // its previous text.
                    setLinearDataVisible(1);
                    try {
                        Log.d("dev", "data==" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        int errorCode = jsonObject.getInt("error_code");
                        // An error_code of 0 means success. With men "A" and women "B", the header
                        // reads "A VS B" and the result text comes from the "data" field.
                        if (errorCode == 0) {
                            JSONObject resultObj = (JSONObject) jsonObject.get("result");
                            String men = resultObj.getString("men");
                            String women = resultObj.getString("women");
                            tvPairingQuery.setText(men + " VS " + women);
                            String result = resultObj.getString("data");
                            tvPairingResult.setText(result);
                        } else {
                            // Any nonzero code shows the response's reason as a toast and hides
                            // the panel.
                            String reason = jsonObject.getString("reason");
                            Toast.makeText(ZodiacPairingActivity.this, reason, Toast.LENGTH_SHORT).show();
                            setLinearDataVisible(0);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed request only dismisses the dialog and hides the panel, without a toast.
                loadingDialog.dismiss();
                setLinearDataVisible(0);

            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(),
                url, params);
    }

    /**
     * 0 hides the panel, and any other value shows it.
     */
    public final void setLinearDataVisible(int i) {
        if (i == 0) {
            linearData.setVisibility(View.GONE);
        } else {
            linearData.setVisibility(View.VISIBLE);
        }
    }
}
