/*
 * Shows precious-metal quotes in an HRecyclerView table with a header row, and falls back to a
 * no-data panel. initData first runs initViews, which creates goldList and an adapter that shares
 * it. It then runs loadData, which posts a request and, on success, refills that same list from
 * the JSON reply and notifies the adapter. onCreateView must already have bound the views, since
 * initViews and showNoData touch them.
 */
package com.u.weather.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.HRecyclerView;

import adapter.GoldAdapter;
import adapter.GoldItemListener;
import app.model.AlmanacItem;
import app.base.BaseFragment;
import app.util2.ProgressDialogs;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountGoldFragment extends BaseFragment {

    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;
    @BindView(R.id.id_hrecyclerview)
    public HRecyclerView mRecyclerView;
    /**
     * Created in initViews and handed to the adapter; loadData clears and refills this same
     * instance, so replacing it would cut the adapter off from new rows.
     */
    public List<AlmanacItem> goldList;
    public GoldAdapter adapter;
    /**
     * Created lazily on the first load and reused on later loads.
     */
    public Dialog loadingDialog;

    public static AccountGoldFragment newInstance(int index) {
        AccountGoldFragment fragment = new AccountGoldFragment();
        Bundle bundle = new Bundle();
        // The index is stored under the key pos in the arguments bundle.
        bundle.putInt("pos", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void loadData() {
        // Without a network, no request is sent and no dialog is shown; the no-data panel appears
        // at once.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNoData(true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(getContext());
        }
        // Keeps the dialog from being shown twice when loadData runs while a request is still
        // pending.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        StringBuilder sb = new StringBuilder();
        int version = 1;
        sb.append("v=");
        sb.append(version);
        new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes on every outcome of the success
                // callback.
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // The list is cleared only once a result array exists, so a blank
                            // reply or a missing key keeps the old rows while the no-data panel
                            // hides the table.
                            goldList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element may carry up to eight fixed keys: gold, silver,
                                // platinum and palladium quotes, each in dollars and in yuan. Each
                                // value is itself a JSON string that is parsed again into its own
                                // object, so an element with two of these keys adds two rows.
                                JSONObject itemObj = jsonArray.getJSONObject(i);
                                if (itemObj.has("工行纸黄金(美元)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸黄金(美元)")));
                                }
                                if (itemObj.has("工行纸黄金(人民币)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸黄金(人民币)")));
                                }
                                if (itemObj.has("工行纸白银(美元)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸白银(美元)")));
                                }
                                if (itemObj.has("工行纸白银(人民币)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸白银(人民币)")));
                                }
                                if (itemObj.has("工行纸铂金(美元)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸铂金(美元)")));
                                }
                                if (itemObj.has("工行纸铂金(人民币)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸铂金(人民币)")));
                                }

                                if (itemObj.has("工行纸钯金(美元)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸钯金(美元)")));
                                }
                                if (itemObj.has("工行纸钯金(人民币)")) {
                                    addGoldItem(new JSONObject(itemObj.getString("工行纸钯金(人民币)")));
                                }
                            }
                            // Reached only when every element parsed; if a nested parse throws
                            // midway, the list stays partly filled, the adapter is not notified
                            // and the no-data panel is shown.
                            adapter.notifyDataSetChanged();
                            showNoData(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showNoData(true);
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showNoData(true);
            }
        }, false)
                .executeOnExecutor(Executors.newCachedThreadPool(),
                        "http://web.juhe.cn:8080/finance/gold/bankgold?key=YOUR_API_KEY&",
                        sb.toString());
    }

    /**
     * Maps one quote object to a row. optString yields an empty string for a missing field, so an
     * absent price shows as blank instead of failing. The setter number, not the call order,
     * decides which row field each value fills.
     */
    public final void addGoldItem(JSONObject object) {
        AlmanacItem gold = new AlmanacItem();
        gold.setText1(object.optString("variety"));  //品种
        gold.setText2(object.optString("midpri")); //现价
        gold.setText3(object.optString("buypri"));//买入价
        gold.setText5(object.optString("maxpri"));//最高价
        gold.setText6(object.optString("minpri")); //最低
        gold.setText4(object.optString("sellpri"));//卖出
        gold.setText7(object.optString("todayopen"));//今开
        gold.setText8(object.optString("closeyes"));//昨收
        gold.setText9(object.optString("quantpri"));
        gold.setText10(object.optString("time"));
        goldList.add(gold);
    }

    public final void initViews() {
        goldList = new ArrayList<>();
        // Header titles come from a string array resource, and both click callbacks do nothing.
        mRecyclerView.setHeaderListData(getResources().getStringArray(R.array.account_gold_title_name));
        adapter = new GoldAdapter(getContext(), goldList, R.layout.life_account_gold_item_layout, new GoldItemListener.ItemClickCallback() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemLongClick(int visiblePosition) {

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.life_golden_data_layout,
                container, false);
        // Binding here fills noDataLayout and mRecyclerView, which initViews and showNoData need
        // later.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        initViews();
        loadData();
    }

    public final void showNoData(boolean show) {
        // After each call, exactly one of the panel and the table is visible.
        if (show) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
