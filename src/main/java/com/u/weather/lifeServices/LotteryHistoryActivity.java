/*
 * Lists the past draws of one lottery, fetched page by page from a remote history endpoint, and
 * opens a draw's result screen on tap. onCreate reads the lottery id and name from the intent,
 * builds the list and loads page 1. A bottom pull calls onRefresh, which posts a Refresh after one
 * second; that queues a LoadMore, which bumps page and calls reloadData, which runs loadLotteries
 * again. Each successful response appends its records to lotteries, the list the adapter also
 * holds, and showNoData swaps between the empty-state layout and the list.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.view.swipe2refresh.SwipeRefreshLayout;

import app.model.InfoRecord;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util2.ProgressDialogs;
import app.weather.city.HttpPostTask;

import swipe.SwipeDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adapter.LotteryHistoryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryHistoryActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter is given this same instance, so it is changed only in place and followed by
     * notifyDataSetChanged; records from every loaded page accumulate here.
     */
    public List<InfoRecord> lotteries = new ArrayList<InfoRecord>();
    public String lotteryId = "";
    public String lotteryName = "";
    /**
     * Page to request next; LoadMore increments it before each reload and compares it with
     * totalPage.
     */
    public int page = 1;
    /**
     * Stays 1 until a response carries totalPage, so a bottom pull before then makes page 2 exceed
     * it and loads nothing.
     */
    public int totalPage = 1;
    public Dialog loadingDialog;

    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    public LotteryHistoryAdapter adapter;

    /**
     * LoadMore calls this to fetch whatever page the activity's page field now holds.
     */
    public static void reloadData(LotteryHistoryActivity activity) {
        activity.loadLotteries();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_history_list_layout);
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        // getStringExtra gives null when an extra is absent; the title and the query then contain
        // the text null through string concatenation.
        lotteryId = getIntent().getStringExtra("lottery_id");
        lotteryName = getIntent().getStringExtra("lottery_name");
        initViews();
        loadLotteries();
    }

    public final void initViews() {
        titleText.setText(lotteryName + "历史开奖");
        adapter = new LotteryHistoryAdapter(this, lotteries);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // Only bottom pulls are enabled, which matches LoadMore acting only on
        // SwipeDirection.BOTTOM.
        swipeRefreshLayout.setDirection(SwipeDirection.BOTTOM);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#71a7f8"), Color.parseColor("#71a7f8"));
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new LotteryHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // text1 and text3 were filled from lottery_id and lottery_no in loadLotteries, and
                // the result screen queries with exactly these two values.
                InfoRecord record = lotteries.get(position);
                Intent resultIntent = new Intent(LotteryHistoryActivity.this, LotteryResultActivity.class);
                resultIntent.putExtra("lottery_id", record.getText1());
                resultIntent.putExtra("lottery_no", record.getText3());
                resultIntent.putExtra("lottery_name", lotteryName);
                startActivity(resultIntent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.back_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
        }
    }

    public final void loadLotteries() {
        // Without network the empty state replaces the list even if earlier pages were loaded, and
        // nothing is requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoData(true);
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is created once and reused across page loads.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String lotteryId = this.lotteryId;
        int page = this.page;
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Dialog and refresh indicator are cleared before parsing, so every outcome below
                // leaves both off.
                loadingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (StringUtils.isBlank(response)) {
                        LotteryHistoryActivity.this.showNoData(lotteries.isEmpty());
                        Toast.makeText(LotteryHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject jsonOBJ = new JSONObject(response);
                    // result is read with getString and parsed again, which accepts it either as a
                    // nested object or as a string holding JSON.
                    if (jsonOBJ.has("result") && !StringUtils.isBlank(jsonOBJ.getString("result"))) {
                        JSONObject result = new JSONObject(jsonOBJ.getString("result"));
                        // When this response lacks totalPage, the value from an earlier response
                        // is kept.
                        if (result.has("totalPage")) {
                            totalPage = result.getInt("totalPage");
                        }
                        // getJSONArray throws if lotteryResList is missing. The catch below then
                        // shows the empty state only if no earlier page was loaded.
                        JSONArray lotteryArr = result.getJSONArray("lotteryResList");
                        // Records are appended, never replacing earlier pages, so loading page 2
                        // adds to the page 1 rows.
                        for (int i = 0; i < lotteryArr.length(); i++) {
                            JSONObject lotteryJSON = lotteryArr.getJSONObject(i);
                            InfoRecord record = new InfoRecord();
                            record.setText1(lotteryJSON.optString("lottery_id"));
                            record.setText2(lotteryJSON.optString("lottery_res"));
                            record.setText3(lotteryJSON.optString("lottery_no"));
                            record.setText4(lotteryJSON.optString("lottery_date"));
                            record.setText5(lotteryJSON.optString("lottery_exdate"));
                            record.setText6(lotteryJSON.optString("lottery_sale_amount"));
                            record.setText7(lotteryJSON.optString("lottery_pool_amount"));
                            lotteries.add(record);
                        }
                        adapter.notifyDataSetChanged();
                        showNoData(false);
                    } else {
                        // Failure paths here, in the catch and in onFailure hide the list only
                        // when nothing has loaded yet, so a failed later page keeps the rows
                        // already shown.
                        showNoData(lotteries.isEmpty());
                        Toast.makeText(LotteryHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoData(lotteries.isEmpty());
                    Toast.makeText(LotteryHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                showNoData(lotteries.isEmpty());
                Toast.makeText(LotteryHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // A new cached thread pool is created for each call; the parameter string asks for 20
        // records of the current page.
        task.executeOnExecutor(Executors.newCachedThreadPool(), "http://apis.juhe.cn/lottery/history?key=YOUR_JUHE_API_KEY&",
                "lottery_id=" + lotteryId + "&page_size=20&page=" + page);
    }

    public final void showNoData(boolean showNoData) {
        // After each call exactly one of the empty-state layout and the swipe layout is visible.
        if (showNoData) {
            noDataLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(SwipeDirection direction) {
        // Delays the load by 1000 ms; Refresh then hands the direction on to LoadMore.
        new Handler().postDelayed(new Refresh(this, direction), 1000);
    }
}
