package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ProgressDialogs;

import app.util3.NetworkUtils;
import app.util3.ToastUtils;

/**
 * 解梦结果: the interpretations found for the words q (extra), within the category cid (extra,
 * 0 for all).
 */
public class DreamParseActivity extends Activity {
    public TextView tvTitle;
    public TextView tvResult;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_dream_parse);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        String q = getIntent().getStringExtra("q");
        tvTitle.setText(q);
        loadDreams(q, getIntent().getIntExtra("cid", 0));
    }

    public final void loadDreams(String q, int cid) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = ProgressDialogs.createProgressDialog(this);
        loadingDialog.show();
        String params = "key=YOUR_JUHE_APP_KEY&q=" + q + (cid != 0 ? "&cid=" + cid : "");
        new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("error_code") == 0 && jsonObject.optJSONArray("result") != null) {
                        JSONArray dreams = jsonObject.getJSONArray("result");
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < dreams.length(); i++) {
                            JSONObject dream = dreams.getJSONObject(i);
                            text.append(dream.getString("title")).append('\n');
                            JSONArray lines = dream.getJSONArray("list");
                            for (int j = 0; j < lines.length(); j++) {
                                text.append(lines.getString(j)).append('\n');
                            }
                            text.append('\n');
                        }
                        tvResult.setText(text.toString().trim());
                    } else {
                        ToastUtils.show(DreamParseActivity.this, "查询内容为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                ToastUtils.show(DreamParseActivity.this, "查询内容失败");
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), "http://v.juhe.cn/dream/query", params);
    }
}
