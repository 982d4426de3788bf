package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.entities.DreamGirdAdapter;

import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.DreamItem;

import app.util2.ProgressDialogs;

import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util3.ToastUtils;

/**
 * 周公解梦
 */

public class CrazyDreamActivity extends Activity {
    @BindView(R.id.et_dream)
    public EditText etDream;

    @BindView(R.id.dream_type_gv)
    public GridView dreamTypeGv;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public int categoryId;
    public List<DreamItem> dreams;

    @BindView(R.id.linear_dream_type)
    public LinearLayout linearDreamType;

    //解梦分类成功后会使用
    public DreamGirdAdapter adapter;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, 0);
        setContentView(R.layout.life_layout_crazy_dream);
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);

        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etDream.getWindowToken(), 0);

        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("cid") != 0) {
            categoryId = extras.getInt("cid");
            String categoryTitle = extras.getString("title");
            tvTitle.setText(categoryTitle);
            linearDreamType.setVisibility(View.GONE);

        } else {
            linearDreamType.setVisibility(View.VISIBLE);
            loadDreamTypes();
            dreamTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(CrazyDreamActivity.this, CrazyDreamActivity.class)
                            .putExtra("cid", dreams.get(position).getCount())
                            .putExtra("title", dreams.get(position).getText2()));
                }
            });
        }

    }

    @OnClick({R.id.img_back, R.id.btn_oneiromancy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.btn_oneiromancy:
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etDream.getWindowToken(), 0);

                String dreamMassage = etDream.getText().toString();
                if (!TextUtils.isEmpty(dreamMassage)) {
                    startActivity(new Intent(CrazyDreamActivity.this, DreamParseActivity.class)
                            .putExtra("q", dreamMassage)
                            .putExtra("cid", categoryId));

                } else {
                    ToastUtils.show(CrazyDreamActivity.this, "查询不能为空");
                }
                break;
        }
    }

    /**
     * 获取请求产生的数据
     */
    public final void loadDreamTypes() {
        //网络判断
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(CrazyDreamActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            hideDreamTypeGrid();
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        dreams = new ArrayList<>();
        final String url = "http://v.juhe.cn/dream/category";
        StringBuilder params = new StringBuilder();
        String appKey = "YOUR_JUHE_APP_KEY";

        params.append("key=").append(appKey).append("&fid=").append(0);
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!StringUtils.isBlank(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            if (!jsonObject.get("result").equals(null)) {
                                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                                JSONObject dream;
                                DreamItem bean;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    bean = new DreamItem();
                                    dream = (JSONObject) jsonArray.get(i);
                                    bean.setCount(Integer.parseInt(dream.getString("id")));
                                    bean.setText2(dream.getString("name"));
                                    dreams.add(bean);
                                }

                                if (dreams != null && dreams.size() > 1) {
                                    Collections.sort(dreams, new Comparator<DreamItem>() {
                                        @Override
                                        public int compare(DreamItem lhs, DreamItem rhs) {
                                            if (lhs != null && rhs != null) {
                                                if (lhs.getCount() == 2 && rhs.getCount() != 2) {
                                                    return 1;
                                                } else if (lhs.getCount() != 2 && rhs.getCount() == 2) {
                                                    return -1;
                                                }
                                            }
                                            return 0;
                                        }
                                    });
                                }

                                adapter = new DreamGirdAdapter(dreams, CrazyDreamActivity.this);
                                dreamTypeGv.setAdapter(adapter);
                            }
                        } else {
                            ToastUtils.show(CrazyDreamActivity.this, "查询内容为空");
                            hideDreamTypeGrid();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                ToastUtils.show(CrazyDreamActivity.this, "查询内容失败");
                hideDreamTypeGrid();
            }
        }, true);
        task.executeOnExecutor(Executors.newCachedThreadPool(), url, params.toString());
    }

    public final void hideDreamTypeGrid() {
        dreamTypeGv.setVisibility(View.GONE);
    }
}
