/*
 * Shows a table of futures quotes fetched over HTTP, with one row per listed contract found in the
 * response. lazyLoad first builds the list and adapter in initRecyclerView, then calls loadData to
 * post the request. The request callback parses each entry through addItem into the shared items
 * list and refreshes the adapter. setNoDataVisible switches between the table and the empty-state
 * layout, and loadData uses it when the network is absent, the request fails or the response
 * cannot be parsed. ButterKnife injects the two views in onCreateView.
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

import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adapter.FuturesAdapter;
import adapter.GoldItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.DetailRecord;

import app.base.BaseFragment;

import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util2.ProgressDialogs;

public class FuturesDataFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind, so
     * it is null outside that window.
     */
    @BindView(R.id.id_hrecyclerview)
    public HRecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    /**
     * Created in initRecyclerView around items, so notifyDataSetChanged after items changes is
     * what refreshes the table.
     */
    public FuturesAdapter adapter;
    /**
     * Written by the request callback and read by adapter, so it has to exist before the response
     * arrives; lazyLoad ensures this by calling initRecyclerView first.
     */
    public List<DetailRecord> items;
    /**
     * Created on the first loadData and reused afterwards, so repeated loads work with one dialog
     * instead of making a new one each time.
     */
    public Dialog loadingDialog;

    /**
     * Stores pos in the arguments Bundle under the key "pos".
     */
    public static FuturesDataFragment newInstance(int pos) {
        FuturesDataFragment fragment = new FuturesDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no network it shows the empty state and returns without a request. Otherwise it shows
     * the progress dialog and posts the body v=1, and the callback replaces items only when the
     * response contains a result array.
     */
    public final void loadData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setNoDataVisible(true);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(getContext());
        }
        // The isShowing check keeps a second load from calling show on a dialog that is already
        // visible.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        StringBuilder postBody = new StringBuilder();
        postBody.append("v=").append(1);
        HttpPostTask task = new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {

            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the dialog is hidden on every path through this callback,
                // including parse failures.
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONObject object = new JSONObject(response);
                        if (object.has("result")) {
                            JSONArray data = object.getJSONArray("result");
                            // Cleared only here, after result is found. A blank response, a
                            // missing result or an exception leaves the previous rows in items but
                            // hides the table.
                            items.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);
                                // Each element is tested against a fixed list of keys, so rows
                                // appear in the order of these checks, not the JSON order, and
                                // other keys are skipped. Each value is read as a string and
                                // parsed again as a JSON object. A value that is not JSON object
                                // text therefore throws and lands in the catch. For example, an
                                // element holding two listed keys yields two rows.
                                if (jo.has("白银连续")) {
                                    addItem(new JSONObject(jo.getString("白银连续")));
                                }
                                if (jo.has("白银2009")) {
                                    addItem(new JSONObject(jo.getString("白银2009")));
                                }
                                if (jo.has("白银2011")) {
                                    addItem(new JSONObject(jo.getString("白银2011")));
                                }
                                if (jo.has("白银2012")) {
                                    addItem(new JSONObject(jo.getString("白银2012")));
                                }
                                if (jo.has("白银2101")) {
                                    addItem(new JSONObject(jo.getString("白银2101")));
                                }
                                if (jo.has("白银2102")) {
                                    addItem(new JSONObject(jo.getString("白银2102")));
                                }
                                if (jo.has("白银2103")) {
                                    addItem(new JSONObject(jo.getString("白银2103")));
                                }
                                if (jo.has("白银2104")) {
                                    addItem(new JSONObject(jo.getString("白银2104")));
                                }
                                if (jo.has("白银2105")) {
                                    addItem(new JSONObject(jo.getString("白银2105")));
                                }
                                if (jo.has("白银2106")) {
                                    addItem(new JSONObject(jo.getString("白银2106")));
                                }
                                if (jo.has("白银2107")) {
                                    addItem(new JSONObject(jo.getString("白银2107")));
                                }
                                if (jo.has("白银2108")) {
                                    addItem(new JSONObject(jo.getString("白银2108")));
                                }

                                if (jo.has("黄金连续")) {
                                    addItem(new JSONObject(jo.getString("黄金连续")));
                                }
                                if (jo.has("黄金2009")) {
                                    addItem(new JSONObject(jo.getString("黄金2009")));
                                }
                                if (jo.has("黄金2011")) {
                                    addItem(new JSONObject(jo.getString("黄金2011")));
                                }
                                if (jo.has("黄金2012")) {
                                    addItem(new JSONObject(jo.getString("黄金2012")));
                                }
                                if (jo.has("黄金2102")) {
                                    addItem(new JSONObject(jo.getString("黄金2102")));
                                }
                                if (jo.has("黄金2104")) {
                                    addItem(new JSONObject(jo.getString("黄金2104")));
                                }
                                if (jo.has("黄金2106")) {
                                    addItem(new JSONObject(jo.getString("黄金2106")));
                                }
                                if (jo.has("黄金2108")) {
                                    addItem(new JSONObject(jo.getString("黄金2108")));
                                }

                            }
                            // The table is notified and shown only after the whole array parsed.
                            // An empty result array gives an empty table rather than the
                            // empty-state layout.
                            adapter.notifyDataSetChanged();
                            setNoDataVisible(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A malformed response ends here and falls through to the empty state. Rows
                    // added before the failure remain in items without the adapter being notified.
                    e.printStackTrace();
                }
                // Reached for a blank response, a response without result, or a caught exception.
                setNoDataVisible(true);
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                setNoDataVisible(true);
            }
        }, false);
        // Each call creates a new cached thread pool to run the task; the second argument is the
        // request address and the third the POST body.
        task.executeOnExecutor(Executors.newCachedThreadPool(),
                "http://web.juhe.cn:8080/finance/gold/shfuture" + "?key=YOUR_API_KEY&", postBody.toString());
    }

    /**
     * Must run before loadData, because the callback clears and fills items and notifies adapter.
     * Header titles come from the futures_title_name array, and both click callbacks are empty, so
     * taps on rows do nothing.
     */
    public final void initRecyclerView() {
        items = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.futures_title_name);
        mRecyclerView.setHeaderListData(titles);
        adapter = new FuturesAdapter(getContext(), items, R.layout.life_futures_item_layout, new
                GoldItemListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(int p) {
                    }

                    @Override
                    public void onItemLongClick(int p) {
                    }
                }
        );
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The two views are always in opposite states. True shows the empty-state layout and sets the
     * table to GONE so it takes no space; false does the reverse.
     */
    public final void setNoDataVisible(boolean visible) {
        if (visible) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout resource as GoldenDataFragment, so the same two view ids are
        // bound.
        View view = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        // Fills mRecyclerView and noDataLayout. initRecyclerView and setNoDataVisible dereference
        // these fields, so onCreateView has to run before either of them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order matters: initRecyclerView creates the items and adapter that loadData's callback
     * writes to and notifies.
     */
    @Override
    public void lazyLoad() {
        initRecyclerView();
        loadData();
    }

    /**
     * Maps one quote object onto a DetailRecord and appends it to items without notifying the
     * adapter; the caller notifies once after its loop. optString gives an empty string for an
     * absent field, so a partial object still yields a row with blank cells. For example,
     * {"name":"X","latestpri":"5"} gives text1 X, text2 5 and every other slot empty.
     */
    public final void addItem(JSONObject jo) {
        DetailRecord record = new DetailRecord();
        record.setText1(jo.optString("name"));//商品名称
        record.setText2(jo.optString("latestpri"));//最新价
        record.setText3(jo.optString("change"));//涨跌幅
        // High and low go into text10 and text11 rather than the next free slots, so the column
        // order is set by the slot numbers, not by the field order here.
        record.setText10(jo.optString("maxpri"));//最高价
        record.setText11(jo.optString("minpri"));//最低价
        record.setText4(jo.optString("buypri"));//买入
        record.setText5(jo.optString("buyvol"));//买入量
        record.setText6(jo.optString("sellpri"));//卖出
        record.setText7(jo.optString("sellvol"));//卖出量
        record.noOp(jo.optString("tradvol"));//成交量

        record.setText8(jo.optString("open"));//今开
        record.setText9(jo.optString("lastclear"));//昨结
        record.setText12(jo.optString("position"));//持仓量
        record.setText13(jo.optString("zengcang"));//增仓
        record.setText14(jo.optString("time"));//时间

        items.add(record);
    }
}
