/*
 * Shows a list of historical events for a chosen month and day, and opens a detail screen for the
 * one the user taps. onCreate binds the views, then initViews sets the shared calendar to today
 * and wires up the list. loadHistory then requests events for that date. The date picker, the
 * label and the query button all work through the calendar field. Picking a date only changes the
 * calendar and its label, and a fetch runs only when the query button is pressed. Each response
 * clears historyList and refills it in place, and notifyDataSetChanged follows every change.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.model.CountedText;
import app.util2.ProgressDialogs;
import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.weather.city.DateFormatUtil;
import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

import adapter.HistoryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import calendar.CalendarPickerDialog;

public class TodayHistoryActivity extends Activity {

    @BindView(R.id.month_text)
    public TextView monthText;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    public HistoryAdapter adapter;
    /**
     * Handed to the adapter in initViews and only cleared and refilled afterwards, never
     * reassigned, so the adapter and this class keep working on the same list object.
     */
    public List<CountedText> historyList = new ArrayList<>();
    /**
     * Holds the selected date. It stays null until initViews runs, so initViews must come before
     * any loadHistory call or picker click.
     */
    public Calendar calendar;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, 0);
        setContentView(R.layout.life_today_history_layout);
        ButterKnife.bind(this);
        initViews();
        // The query key is an unpadded month/day pair with Calendar's zero-based month shifted by
        // one. For 5 March, MONTH is 2, so the string is "3/5".
        loadHistory((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.back_bt,R.id.month_text,R.id.query_bt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_bt:
                finish();
                break;
            case R.id.month_text:
                final CalendarPickerDialog calendarDialog = new CalendarPickerDialog(this,false,true,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
                calendarDialog.setOnDateSelectedListener(new CalendarPickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(CalendarPickerDialog dialog) {
                        // Choosing a date only replaces calendar and relabels the header. The list
                        // keeps its old events until query_bt calls loadHistory.
                        calendar = dialog.getSelectedCalendar();
                        // The label pads both parts to two digits. For 5 March the month value 2
                        // becomes 3, giving "03" and "05" around the month and day characters.
                        monthText.setText(DateFormatUtil.padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "月" +
                                DateFormatUtil.padTwoDigits(calendar.get(Calendar.DATE)) + "日");
                    }
                });
                calendarDialog.show();
                break;
            case R.id.query_bt:
                loadHistory((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }

    public final void initViews(){
        calendar = Calendar.getInstance();
        // Uses the same two-digit label format as the picker callback, so the header looks the
        // same before and after a date is picked.
        monthText.setText(DateFormatUtil.padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "月" +
                DateFormatUtil.padTwoDigits(calendar.get(Calendar.DATE)) + "日");
        adapter = new HistoryAdapter(this,historyList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CountedText countedText = historyList.get(position);
                Intent intent = new Intent(TodayHistoryActivity.this,TodayHistoryDetailActivity.class);
                // The event's date text and count travel as the "date" and "e_id" extras, and
                // TodayHistoryDetailActivity reads them back under those keys.
                intent.putExtra("date",countedText.getText1());
                intent.putExtra("e_id",countedText.getCount());
                startActivity(intent);

            }
        });
    }

    public final void loadHistory(String date) {
        // With no network, the list is hidden behind the no-data view but not cleared, and no
        // request is sent.
        if(!NetworkUtils.isNetworkAvailable(TodayHistoryActivity.this)){
            setNoDataVisible(true);
            Toast.makeText(TodayHistoryActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is created once and reused by later queries. The isShowing check keeps a
        // repeated query from calling show on a dialog already on screen.
        if(loadingDialog == null){
            loadingDialog = ProgressDialogs.createProgressDialog(TodayHistoryActivity.this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        String url = "http://v.juhe.cn/todayOnhistory/queryEvent.php?key=YOUR_TODAY_HISTORY_API_KEY&";
        // The key sits in the URL's query string, while the date goes in the request body as a
        // single date= pair.
        String parmers = "date="+date;
        new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // The list is emptied before parsing. Any failure below therefore ends with an
                // empty list behind the no-data view, not stale events.
                historyList.clear();
                adapter.notifyDataSetChanged();
                try {
                    if(!StringUtils.isBlank(data)){
                        JSONObject object = new JSONObject(data);
                        // A missing or blank result counts as a failure and falls through to the
                        // no-data path after the try block.
                        if(object.has("result") && !StringUtils.isBlank(object.getString("result"))){
                            JSONArray resultArray = object.getJSONArray("result");
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject jsonObject = resultArray.getJSONObject(i);
                                CountedText countedText = new CountedText();
                                countedText.noOp(jsonObject.optString("day"));
                                countedText.setText1(jsonObject.optString("date"));
                                countedText.setText2(jsonObject.optString("title"));
                                // optInt gives 0 when e_id is absent or not numeric, so such an
                                // item opens the detail screen with id 0.
                                countedText.setCount(jsonObject.optInt("e_id"));
                                historyList.add(countedText);
                            }
                            adapter.notifyDataSetChanged();
                            setNoDataVisible(false);
                            // Returning here skips the failure toast that the fall-through path
                            // shows.
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Reached when data is blank, when result is missing or blank, or when parsing
                // threw part way through the loop.
                setNoDataVisible(true);
                Toast.makeText(TodayHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                // Ends in the same state as a failed parse: an empty list, no dialog, the no-data
                // view and a long toast.
                historyList.clear();
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
                setNoDataVisible(true);
                Toast.makeText(TodayHistoryActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        },false).executeOnExecutor(Executors.newCachedThreadPool(),
        url,parmers);
    }

    /**
     * Exactly one of the list and the no-data layout is visible after each call.
     */
    public final void setNoDataVisible(boolean visible) {
        if(visible){
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
