/*
 * Shows one lottery draw: fetches its details by lottery id and draw number from a remote query
 * endpoint, then fills the header texts, up to eight number balls and a prize table. onCreate
 * reads three intent extras, sets up the views and calls loadResult once. The response is parsed
 * into lotteryResult and prizeList; refreshContent copies lotteryResult into the header and balls,
 * and the adapter renders prizeList, the same list instance it was given. showNoData switches
 * between the scroll view holding this content and the empty-state layout, and a button opens the
 * calculator screen for the same draw.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.model.DetailInfo;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util2.ProgressDialogs;
import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adapter.LotteryPrizeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryResultActivity extends Activity {

    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lottery_name)
    public TextView lotteryName;
    @BindView(R.id.lottery_date)
    public TextView lotteryDate;
    @BindView(R.id.lottery_exdate)
    public TextView lotteryExdate;
    @BindView(R.id.lottery_sale_amount)
    public TextView lotterySaleAmount;
    @BindView(R.id.lottery_pool_amount)
    public TextView lotteryPoolAmount;
    /**
     * Number balls in display order; refreshContent fills them from the comma-separated result
     * string, and balls 4 to 8 appear only when that many numbers exist.
     */
    @BindView(R.id.result_1)
    public TextView result1;
    @BindView(R.id.result_2)
    public TextView result2;
    @BindView(R.id.result_3)
    public TextView result3;
    @BindView(R.id.result_4)
    public TextView result4;
    @BindView(R.id.result_5)
    public TextView result5;
    @BindView(R.id.result_6)
    public TextView result6;
    @BindView(R.id.result_7)
    public TextView result7;
    @BindView(R.id.result_8)
    public TextView result8;
    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    public String lotteryId;
    public String lotteryNo;
    /**
     * Name from the intent, used only for the screen title; the name on the draw header comes from
     * the response.
     */
    public String lotteryTitle;
    public Dialog loadingDialog;
    public LotteryPrizeAdapter adapter;

    /**
     * Shared with the adapter, so it is refilled in place and followed by notifyDataSetChanged.
     */
    public List<DetailInfo.ItemInfo> prizeList = new ArrayList<DetailInfo.ItemInfo>();
    /**
     * Null until a successful parse; refreshContent does nothing while it is null.
     */
    public DetailInfo lotteryResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_result_layout);
        // Binding comes first because initViews writes to the bound views.
        ButterKnife.bind(this);
        lotteryId = getIntent().getStringExtra("lottery_id");
        lotteryNo = getIntent().getStringExtra("lottery_no");
        lotteryTitle = getIntent().getStringExtra("lottery_name");
        initViews();
        loadResult();
    }

    public final void initViews() {
        titleText.setText(lotteryTitle + "开奖结果查询");
        adapter = new LotteryPrizeAdapter(this, prizeList);
        // Vertical scrolling is turned off, so the prize list never scrolls on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back_bt, R.id.lottery_cal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.lottery_cal:
                Intent calculatorIntent = new Intent(this, LotteryCalculatorActivity.class);
                // The calculator gets the same id and draw number this screen was opened with.
                calculatorIntent.putExtra("lottery_id", lotteryId).putExtra("lottery_no", lotteryNo);
                startActivity(calculatorIntent);
                break;
        }
    }

    public final void loadResult() {
        // Without network the empty state is shown and nothing is requested; nothing in this class
        // retries.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoData(true);
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Created lazily and reused if loadResult runs again.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String lotteryId = this.lotteryId;
        String lotteryNo = this.lotteryNo;
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Unlike the history screen, every failure path here shows the empty state,
                // because there is only one draw to display.
                loadingDialog.dismiss();
                try {
                    if (StringUtils.isBlank(response)) {
                        LotteryResultActivity.this.showNoData(true);
                        Toast.makeText(LotteryResultActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject jsonOBJ = new JSONObject(response);
                    // result is read as a string and parsed again, so either a nested object or a
                    // JSON string works.
                    if (jsonOBJ.has("result") && !StringUtils.isBlank(jsonOBJ.getString("result"))) {
                        JSONObject lotteryJSON = new JSONObject(jsonOBJ.getString("result"));
                        // Slots used: text2 name, text5 comma-separated numbers, text6 draw
                        // number, text7 and text8 the two dates, text9 sales, text10 pool;
                        // optString never returns null, so the contains checks in refreshContent
                        // cannot throw on a missing name.
                        lotteryResult = new DetailInfo();
                        lotteryResult.setText1(lotteryJSON.optString("lottery_id"));
                        lotteryResult.setText2(lotteryJSON.optString("lottery_name"));
                        lotteryResult.setText5(lotteryJSON.optString("lottery_res"));
                        lotteryResult.setText6(lotteryJSON.optString("lottery_no"));
                        lotteryResult.setText7(lotteryJSON.optString("lottery_date"));
                        lotteryResult.setText8(lotteryJSON.optString("lottery_exdate"));
                        lotteryResult.setText9(lotteryJSON.optString("lottery_sale_amount"));
                        lotteryResult.setText10(lotteryJSON.optString("lottery_pool_amount"));
                        // Without a lottery_prize array, the prize list keeps its current contents
                        // and the adapter is not notified; the header is still filled.
                        if (lotteryJSON.has("lottery_prize")) {
                            JSONArray prizeArr = lotteryJSON.getJSONArray("lottery_prize");
                            // Cleared before refilling, so a repeated load would not duplicate
                            // prizes.
                            prizeList.clear();
                            for (int i = 0; i < prizeArr.length(); i++) {
                                JSONObject prizeJSON = prizeArr.getJSONObject(i);
                                DetailInfo.ItemInfo prize = new DetailInfo.ItemInfo();
                                prize.setText1(prizeJSON.optString("prize_name"));
                                prize.setText2(prizeJSON.optString("prize_num"));
                                prize.setText3(prizeJSON.optString("prize_amount"));
                                prize.setText4(prizeJSON.optString("prize_require"));
                                prizeList.add(prize);
                            }
                            lotteryResult.noOp(prizeList);
                            adapter.notifyDataSetChanged();
                        }
                        // Header and balls are filled before the content is revealed.
                        refreshContent();
                        showNoData(false);
                    } else {
                        showNoData(true);
                        Toast.makeText(LotteryResultActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoData(true);
                    Toast.makeText(LotteryResultActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showNoData(true);
                Toast.makeText(LotteryResultActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // The parameter string carries the id and draw number from the intent; a null extra is
        // sent as the text null.
        task.executeOnExecutor(Executors.newCachedThreadPool(), "http://apis.juhe.cn/lottery/query?key=YOUR_JUHE_API_KEY&",
                "lottery_id=" + lotteryId + "&lottery_no=" + lotteryNo);
    }

    public final void refreshContent() {
        if (lotteryResult == null) {
            return;
        }
        // The header is the name, two spaces, then the draw number in brackets with a suffix
        // character; draw number 100 gives the name followed by "  [100期]".
        lotteryName.setText(lotteryResult.getText2() + "  [" + lotteryResult.getText6() + "期]");
        lotteryDate.setText(lotteryResult.getText7());
        lotteryExdate.setText(lotteryResult.getText8());
        // The sales line hides when the value is blank or exactly "0"; a value such as "0.00" is
        // still shown.
        if (StringUtils.isBlank(lotteryResult.getText9()) || lotteryResult.getText9().equals("0")) {
            lotterySaleAmount.setVisibility(View.GONE);
        } else {
            lotterySaleAmount.setText("本期销售额：" + lotteryResult.getText9() + "元");
            lotterySaleAmount.setVisibility(View.VISIBLE);
        }
        // The pool amount follows the same rule.
        if (StringUtils.isBlank(lotteryResult.getText10()) || lotteryResult.getText10().equals("0")) {
            lotteryPoolAmount.setVisibility(View.GONE);
        } else {
            lotteryPoolAmount.setText("奖池：" + lotteryResult.getText10() + "元");
            lotteryPoolAmount.setVisibility(View.VISIBLE);
        }
        String resultStr = lotteryResult.getText5();
        // Only a string containing a comma is split; a single number leaves every ball unchanged.
        if (!StringUtils.isBlank(resultStr) && resultStr.contains(",")) {
            String[] results = resultStr.split(",");
            // Balls 4 to 8 are hidden first and shown again as the loop reaches their index, so a
            // five-number result shows balls 1 to 5. Balls 1 to 3 are never hidden and keep their
            // old text when fewer than three numbers arrive.
            result4.setVisibility(View.GONE);
            result5.setVisibility(View.GONE);
            result6.setVisibility(View.GONE);
            result7.setVisibility(View.GONE);
            result8.setVisibility(View.GONE);
            // Parts beyond the eighth are ignored. Tracing seven parts: indices 0 to 6 fill balls
            // 1 to 7 in red, ball 8 stays hidden, and the name checks below may turn ball 6 or 7
            // blue.
            for (int i = 0; i < results.length; i++) {
                if (i == 0) {
                    result1.setText(results[i]);
                    result1.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                }
                if (i == 1) {
                    result2.setText(results[i]);
                    result2.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                }
                if (i == 2) {
                    result3.setText(results[i]);
                    result3.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                }
                if (i == 3) {
                    result4.setVisibility(View.VISIBLE);
                    result4.setText(results[i]);
                    result4.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                }
                if (i == 4) {
                    result5.setVisibility(View.VISIBLE);
                    result5.setText(results[i]);
                    result5.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                }
                if (i == 5) {
                    result6.setVisibility(View.VISIBLE);
                    result6.setText(results[i]);
                    result6.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    // When the name contains this lottery name, the sixth number gets the blue
                    // background instead of red.
                    if (lotteryResult.getText2().contains("大乐透")) {
                        result6.setBackground(getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                    }
                }
                if (i == 6) {
                    result7.setVisibility(View.VISIBLE);
                    result7.setText(results[i]);
                    result7.setBackground(getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    // Ball 7 turns blue when the name contains either of the two listed lottery
                    // names.
                    if (lotteryResult.getText2().contains("双色球") || lotteryResult.getText2().contains("大乐透")) {
                        result7.setBackground(getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                    }
                }
                if (i == 7) {
                    result8.setVisibility(View.VISIBLE);
                    result8.setText(results[i]);
                    // An eighth number is always blue.
                    result8.setBackground(getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                }
            }
        }
    }

    public final void showNoData(boolean showNoData) {
        // After each call exactly one of the empty-state layout and the scroll view is visible.
        if (showNoData) {
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }
}
