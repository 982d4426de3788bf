/*
 * Shows a table of spot gold and precious-metal quotes fetched over HTTP, with one row per listed
 * variety found in the response. lazyLoad builds the list and adapter in initRecyclerView, then
 * calls loadData to post the request. The callback parses entries through addItem into the shared
 * items list. Every failure path clears the list, notifies the adapter, switches to the
 * empty-state layout and shows a toast. ButterKnife injects the two views in onCreateView.
 */
package com.u.weather.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.HRecyclerView;

import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adapter.GoldAdapter;
import adapter.GoldItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.SummaryRecord;

import app.base.BaseFragment;

import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util2.ProgressDialogs;

public class GoldenDataFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind.
     */
    @BindView(R.id.id_hrecyclerview)
    public HRecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    /**
     * Built in initRecyclerView around items; notifyDataSetChanged after items changes refreshes
     * the table.
     */
    public GoldAdapter adapter;
    /**
     * Shared by the adapter and the request callback, and created in initRecyclerView, which
     * lazyLoad calls before loadData.
     */
    public List<SummaryRecord> items;
    /**
     * Created on the first load and reused on later loads.
     */
    public Dialog loadingDialog;


    public static GoldenDataFragment newInstance(int pos) {
        GoldenDataFragment fragment = new GoldenDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a network it shows the empty state and returns, with no toast and items untouched.
     * Otherwise it shows the dialog and posts v=1.
     */
    public final void loadData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setNoDataVisible(true);
            return;
        }
        if (loadingDialog == null) loadingDialog = ProgressDialogs.createProgressDialog(getContext());
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        StringBuilder postBody = new StringBuilder();
        postBody.append("v=").append(1);
        HttpPostTask task = new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // The list is cleared before parsing, so any failure below ends with an empty
                // table once the later notifyDataSetChanged runs.
                items.clear();
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONObject object = new JSONObject(response);
                        // Requires result to be present and non-blank when read as a string.
                        // getJSONArray then throws if it is not an array, and the catch turns that
                        // into the empty state.
                        if (object.has("result") && !StringUtils.isBlank(object.getString("result"))) {
                            JSONArray data = object.getJSONArray("result");
                            //Au100g, Au(T+N1), Au(T+D), Au99.99, Au99.95, Au50g, Ag99.99, Ag(T+D), Au(T+N2), Pt99.95, AU995, AU99.99, MAUTD, IAU99.99, IAU100G, IAU99.5
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);
                                // Keys are checked in this fixed order, so rows follow it rather
                                // than the JSON order, and unlisted keys are ignored. Each value
                                // is read as a string and reparsed as a JSON object.
                                if (jo.has("Au100g")) {
                                    addItem(new JSONObject(jo.getString("Au100g")));
                                }
                                if (jo.has("Au(T+N1)")) {
                                    addItem(new JSONObject(jo.getString("Au(T+N1)")));
                                }
                                if (jo.has("Au(T+D)")) {
                                    addItem(new JSONObject(jo.getString("Au(T+D)")));
                                }
                                if (jo.has("Au99.99")) {
                                    addItem(new JSONObject(jo.getString("Au99.99")));
                                }
                                if (jo.has("Au99.95")) {
                                    addItem(new JSONObject(jo.getString("Au99.95")));
                                }
                                if (jo.has("Au50g")) {
                                    addItem(new JSONObject(jo.getString("Au50g")));
                                }
                                if (jo.has("Ag99.99")) {
                                    addItem(new JSONObject(jo.getString("Ag99.99")));
                                }
                                if (jo.has("Ag(T+D)")) {
                                    addItem(new JSONObject(jo.getString("Ag(T+D)")));
                                }
                                if (jo.has("Au(T+N2)")) {
                                    addItem(new JSONObject(jo.getString("Au(T+N2)")));
                                }
                                if (jo.has("Pt99.95")) {
                                    addItem(new JSONObject(jo.getString("Pt99.95")));
                                }
                                if (jo.has("AU995")) {
                                    addItem(new JSONObject(jo.getString("AU995")));
                                }
                                if (jo.has("AU99.99")) {
                                    addItem(new JSONObject(jo.getString("AU99.99")));
                                }
                                if (jo.has("MAUTD")) {
                                    addItem(new JSONObject(jo.getString("MAUTD")));
                                }
                                if (jo.has("IAU99.99")) {
                                    addItem(new JSONObject(jo.getString("IAU99.99")));
                                }
                                if (jo.has("IAU100G")) {
                                    addItem(new JSONObject(jo.getString("IAU100G")));
                                }
                                if (jo.has("IAU99.5")) {
                                    addItem(new JSONObject(jo.getString("IAU99.5")));
                                }
                            }
                            // The table is notified and shown only after every element parsed. An
                            // empty array shows an empty table, not the empty-state layout.
                            adapter.notifyDataSetChanged();
                            setNoDataVisible(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for a blank response, a missing or blank result, or a caught exception.
                // Notifying keeps the adapter in step with the cleared list before the table is
                // hidden and the long toast is shown.
                adapter.notifyDataSetChanged();
                setNoDataVisible(true);
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                // A failed request takes the same path as a bad response: clear, notify, show the
                // empty state and show the toast.
                items.clear();
                adapter.notifyDataSetChanged();
                setNoDataVisible(true);
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // Each call runs the task on a newly created cached thread pool; the second argument is
        // the request address and the third the POST body.
        task.executeOnExecutor(Executors.newCachedThreadPool(),
                "http://web.juhe.cn:8080/finance/gold/shgold" + "?key=YOUR_API_KEY&", postBody.toString());
    }

    /**
     * Must run before loadData, since the callback clears items and notifies adapter. Headers come
     * from golden_title_name, and the click callbacks do nothing.
     */
    public final void initRecyclerView() {
        items = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.golden_title_name);
        mRecyclerView.setHeaderListData(titles);
        adapter = new GoldAdapter(getContext(), items, R.layout.life_golden_data_item_layout, new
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
     * True shows the empty-state layout and sets the table to GONE; false does the reverse, so
     * exactly one of the two is visible.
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
        View view = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        // Fills the two bound fields that initRecyclerView and setNoDataVisible use, so this has
        // to run before them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        // initRecyclerView comes first because it creates the list and adapter that the load
        // callback uses.
        initRecyclerView();
        loadData();
    }

    /**
     * Turns one quote object into a SummaryRecord and appends it without notifying the adapter.
     * optString yields an empty string for an absent field, so an object with only variety still
     * produces a row, with text1 set and the rest blank.
     */
    public final void addItem(JSONObject jo) {
        SummaryRecord record = new SummaryRecord();
        record.setText1(jo.optString("variety"));//商品名称
        record.setText2(jo.optString("latestpri"));//最新价
        record.setText3(jo.optString("openpri"));//今开
        record.setText4(jo.optString("maxpri"));//最高价
        record.setText5(jo.optString("minpri"));//最低价
        // The limit field goes into text6 as received, like every other field.
        record.setText6(jo.optString("limit"));
        record.setText7(jo.optString("yespri"));//昨收
        record.setText8(jo.optString("totalvol"));//总量
        record.setText9(jo.optString("time"));//时间

        items.add(record);
    }
}
