/*
 * Shows an almanac page for one day: Gregorian and lunar date labels, the day's yi/ji and related
 * text fields, and a list of per-hour entries, with buttons to step a day back or forward, pick a
 * date or return to today. Every date change goes through updateDateViews, which calls
 * refreshData. refreshData either redraws from two in-memory caches keyed by the yyyy-MM-dd date,
 * or shows a progress dialog and starts two independent requests. Each request's callbacks set
 * that request's own done flag, and whichever finishes second calls onRequestsFinished. That
 * method closes the dialog, resets both flags and shows the no-data layout when neither request
 * produced data.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import adapter.HuangLiListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.DayFortune;

import calendar.CalendarPickerDialog;
import app.weather.city.LunarCalendar;
import calendar.LunarTextFormatter;
import app.weather.city.DateFormatUtil;

import app.util2.ProgressDialogs;

import app.util3.DateUtil;
import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util3.ToastUtils;

/**
 * 老黄历界面
 */
public class HuangLiActivity extends Activity {

    @BindView(R.id.date_title)
    public TextView dateTitle;

    @BindView(R.id.back_today)
    public TextView backToday;

    @BindView(R.id.yi_text)
    public TextView yiText;

    @BindView(R.id.ji_text)
    public TextView jiText;

    @BindView(R.id.chongsha_text)
    public TextView chongshaText;

    @BindView(R.id.wuhang_text)
    public TextView wuhangText;

    @BindView(R.id.xiongshen_text)
    public TextView xiongsheneTxt;

    @BindView(R.id.pzu_text)
    public TextView pzuText;

    @BindView(R.id.jishen_text)
    public TextView jishenText;

    //农历月
    @BindView(R.id.lunar_month_text)
    public TextView lunarMonth;

    //农历日
    @BindView(R.id.lunar_day_text)
    public TextView lunarDay;

    @BindView(R.id.lunar_year)
    public TextView lunarYear;

    @BindView(R.id.luanr_month_day_text)
    public TextView luanrMonthDayText;

    @BindView(R.id.week_text)
    public TextView weekText;

    //时辰吉凶列表
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    //宜忌胎神布局
    @BindView(R.id.yi_ji_taisheng_layout)
    public RelativeLayout yiJiLayout;
    //时辰吉凶布局
    @BindView(R.id.shi_chen_layout)
    public RelativeLayout shiChenLayout;

    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    /**
     * The day being shown; the arrow buttons change it in place, while the picker and the today
     * button assign a new Calendar.
     */
    public Calendar currentDate;
    public Dialog loadingDialog;
    //缓存日期宜、忌等信息
    public Map<String, DayFortune> dayInfoCache = new HashMap<>();
    //缓存日期时辰吉凶信息, key=日期yyyy-MM-dd
    public Map<String, List<DayFortune.HourFortune>> listCache = new HashMap<>();
    /**
     * Completion flags for the two parallel requests, cleared before they start and again in
     * onRequestsFinished; each callback checks the other flag to learn whether it is the last to
     * finish.
     */
    public boolean dayRequestDone = false;
    public boolean listRequestDone = false;
    /**
     * Replaced by a parsed response or a cache entry; showYiJi reads it, and a null value hides
     * the yi/ji layout.
     */
    public DayFortune dayInfo = new DayFortune();//当前日期的宜、忌等信息
    /**
     * Gives the key of both caches and the date value sent with both requests, e.g. the fifth of
     * March as yyyy-03-05.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat titleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    //当前日期的时辰吉凶信息
    public List<DayFortune.HourFortune> listItems = new ArrayList<>();
    /**
     * Wraps listItems itself, so listItems must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public HuangLiListAdapter adapter;
    /**
     * Whether the latest day-info or hour-list request produced data; onRequestsFinished shows the
     * no-data layout only when both are false.
     */
    public boolean dayInfoLoaded = false;
    public boolean listLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_huangli_layout);
        ButterKnife.bind(this);

        //默认当前日期
        currentDate = Calendar.getInstance();

        // The adapter must exist before updateDateViews, because refreshData and the request
        // callbacks call notifyDataSetChanged on it.
        initRecyclerView();
        updateDateViews();
    }

    public final void initRecyclerView() {
        adapter = new HuangLiListAdapter(this, listItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.back_bt, R.id.left_bt, R.id.right_bt, R.id.date_title, R.id.back_today})
    public void onClick(View view) {
        // Each case that changes the date ends in updateDateViews, so labels, the back-to-today
        // button and the data refresh together.
        switch (view.getId()) {
            //返回
            case R.id.back_bt:
                finish();
                break;
            //前一天
            case R.id.left_bt:
                // Calendar.add normalizes across month and year ends, so stepping back from the
                // first of a month lands on the last day of the previous month.
                currentDate.add(Calendar.DATE, -1);
                updateDateViews();
                break;
            //下一天
            case R.id.right_bt:
                currentDate.add(Calendar.DATE, 1);
                updateDateViews();
                break;
            //选择指定日期
            case R.id.date_title:
                // Opens the picker preset to the shown year, 0-based Calendar month and day of
                // month.
                CalendarPickerDialog setDateDialog = new CalendarPickerDialog(this, true, true,
                    currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), true);
                setDateDialog.setOnDateSelectedListener(new CalendarPickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(CalendarPickerDialog dialog) {
                        currentDate = dialog.getCalendar();
                        updateDateViews();
                    }
                });
                setDateDialog.show();
                break;
            //返回今天
            case R.id.back_today:
                currentDate = Calendar.getInstance();
                updateDateViews();
                break;
        }
    }

    public void updateDateViews() {
        updateBackTodayVisibility();

        // refreshData can return early without network; the date labels below are still updated in
        // that case.
        refreshData();

        dateTitle.setText(titleDateFormat.format(currentDate.getTime()));

        // LunarCalendar is built from the Gregorian day and supplies the short lunar month and day
        // labels.
        LunarCalendar lunar = new LunarCalendar(currentDate);
        String month = lunar.getMonthName(lunar.getMonth() + 1);
        String day = LunarCalendar.getDayName(lunar.getDay());
        lunarMonth.setText(month);
        lunarDay.setText(day);

        int year = currentDate.get(Calendar.YEAR);
        // lYear holds the 1-based Gregorian month (Calendar.MONTH is 0-based, so March gives 3)
        // and lMonth holds the day of month; the three values are passed as year, month, day to
        // LunarTextFormatter.
        int lYear = currentDate.get(Calendar.MONTH) + 1;
        int lMonth = currentDate.get(Calendar.DAY_OF_MONTH);

        LunarTextFormatter formatter = new LunarTextFormatter(this);
        String lunarYearText = LunarTextFormatter.getYearName(year, lYear, lMonth);
        String lunarMonthText = formatter.getMonthName(year, lYear, lMonth) + "月";
        String lunarDayText = formatter.getDayName(year, lYear, lMonth) + "日";
        String ganzhiDayText = LunarTextFormatter.getYearNote(year, lYear, lMonth);

        String weekString = DateFormatUtil.getWeekName(this, currentDate.get(Calendar.DAY_OF_WEEK));
        // The year line reads as the year name, then the year note in parentheses, then 年.
        lunarYear.setText(lunarYearText + "(" + ganzhiDayText + ")" + "年");
        luanrMonthDayText.setText(lunarMonthText + lunarDayText);
        weekText.setText(weekString);
    }

    //更新"返回今天"按钮显示状态--"今天"不显示，其它天显示
    public void updateBackTodayVisibility() {
        // Zero days between the shown date and now means today, so the button is hidden.
        if (DateUtil.daysBetween(currentDate, Calendar.getInstance()) == 0) {
            backToday.setVisibility(View.GONE);
        } else {
            backToday.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新时辰吉凶和宜忌等相关信息
     */
    public final void refreshData() {
        // The network check comes before the cache lookup, so with no network even a cached date
        // loads nothing and the views keep their previous content.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        String dateTag = dateFormat.format(currentDate.getTime());
        // Only the day-info cache decides a hit. If it has the date, no request is made, and a
        // missing hour list just hides its layout. If it lacks the date, both requests run even
        // when the hour list is cached.
        if (dayInfoCache.containsKey(dateTag)) {
            yiJiLayout.setVisibility(View.VISIBLE);
            dayInfo = dayInfoCache.get(dateTag);
            showYiJi();

            if (listCache.containsKey(dateTag)) {
                shiChenLayout.setVisibility(View.VISIBLE);
                // listItems is the adapter's list, so it is refilled in place from the cached
                // list.
                listItems.clear();
                listItems.addAll(listCache.get(dateTag));
                adapter.notifyDataSetChanged();
            } else {
                shiChenLayout.setVisibility(View.GONE);
            }

            noDataLayout.setVisibility(View.GONE);
            return;
        }

        // The dialog is created once and reused for every load.
        if (null == loadingDialog) {
            loadingDialog = ProgressDialogs.createProgressDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Both flags are cleared before either request starts, so neither callback can see the
        // other as done from an earlier load.
        dayRequestDone = false;
        listRequestDone = false;
        fetchDayInfo(dateTag);
        fetchHuangLiList(dateTag);
    }

    /**
     * 加载某一天的宜、忌等信息
     */
    public final void fetchDayInfo(final String dateTag) {
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String content) {
                // Marked done whatever the outcome, so the completion check below still runs after
                // a blank, malformed or error response.
                dayRequestDone = true;
                dayInfoLoaded = false;
                if (!StringUtils.isBlank(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        int errorCode = object.getInt("error_code");
                        // Only error_code 0 with a non-blank result counts as data; a missing
                        // error_code throws JSONException, which is caught and leaves
                        // dayInfoLoaded false.
                        if (errorCode == 0) {
                            if (object.has("result") && !StringUtils.isBlank(object.getString("result"))) {
                                dayInfoLoaded = true;
                                String result = object.getString("result");
                                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().disableHtmlEscaping().create();
                                Type type = new TypeToken<DayFortune>() {
                                }.getType();
                                // The result is mapped to DayFortune with Gson and shown at once.
                                // It is then cached under the requested dateTag rather than the
                                // current date, so a late response is stored under the day it was
                                // asked for.
                                dayInfo = gson.fromJson(result, type);
                                showYiJi();
                                dayInfoCache.put(dateTag, dayInfo);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only the second request to finish closes the dialog; the isShowing test also
                // skips onRequestsFinished once the dialog is gone.
                if (listRequestDone) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        onRequestsFinished();
                    }
                }
                // Visibility is set after the completion check and follows only this response's
                // outcome.
                if (dayInfoLoaded) {
                    yiJiLayout.setVisibility(View.VISIBLE);
                } else {
                    yiJiLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // A failed request counts as done and as no data, so the pair can still complete
                // and the no-data layout can appear.
                dayRequestDone = true;
                dayInfoLoaded = false;
                yiJiLayout.setVisibility(View.GONE);

                if (listRequestDone) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        onRequestsFinished();
                    }
                }
            }
        }, true);
        // A new cached thread pool is created for each request; the date goes as a separate
        // argument after the base address.
        task.executeOnExecutor(Executors.newCachedThreadPool(),
            "http://v.juhe.cn/laohuangli/d?key=YOUR_HUANGLI_API_KEY&",
            "date=" + dateTag);
    }

    /**
     * 加载时辰吉凶信息
     */
    public final void fetchHuangLiList(final String dateTag) {
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String content) {
                listRequestDone = true;
                listLoaded = false;
                if (!StringUtils.isBlank(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        int errorCode = object.getInt("error_code");
                        if (errorCode == 0) {
                            if (object.has("result") && !StringUtils.isBlank(object.getString("result"))) {
                                listLoaded = true;
                                JSONArray array = object.getJSONArray("result");
                                // listItems is cleared only when the response holds a non-blank
                                // result, so an error response leaves the previous entries in
                                // place while their layout is hidden.
                                listItems.clear();

                                // Entries go into both listItems and a separate tempList, and only
                                // tempList is cached; sharing one list would let later
                                // listItems.clear calls empty the cache entry.
                                List<DayFortune.HourFortune> tempList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    String resultStr = array.getString(i);
                                    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().disableHtmlEscaping().create();
                                    Type type = new TypeToken<DayFortune.HourFortune>() {
                                    }.getType();
                                    DayFortune.HourFortune item = gson.fromJson(resultStr, type);
                                    // Null entries from Gson are skipped, so the list can be
                                    // shorter than the array.
                                    if (item != null) {
                                        listItems.add(item);
                                        tempList.add(item);
                                    }
                                }

                                listCache.put(dateTag, tempList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (dayRequestDone) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        onRequestsFinished();
                    }
                }

                if (!listLoaded) {
                    shiChenLayout.setVisibility(View.GONE);
                } else {
                    shiChenLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                // Mirrors the day-info failure path for the hour list.
                listRequestDone = true;
                listLoaded = false;
                shiChenLayout.setVisibility(View.GONE);
                if (dayRequestDone) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        onRequestsFinished();
                    }
                }
            }
        }, true);
        task.executeOnExecutor(Executors.newCachedThreadPool(),
            "http://v.juhe.cn/laohuangli/h?key=YOUR_HUANGLI_API_KEY&",
            "date=" + dateTag);
    }

    public void showYiJi() {
        // A null dayInfo hides the layout; otherwise every text field is overwritten, so none
        // keeps a value from the previous date.
        if (dayInfo == null) {
            yiJiLayout.setVisibility(View.GONE);
        } else {
            yiText.setText(dayInfo.getYi());
            jiText.setText(dayInfo.getJi());
            xiongsheneTxt.setText(dayInfo.getXiongshen());
            jishenText.setText(dayInfo.getJishen());
            wuhangText.setText(dayInfo.getWuxing());
            chongshaText.setText(dayInfo.getChongsha());
            // pzuText shows the baiji field.
            pzuText.setText(dayInfo.getBaiji());
        }
    }

    /**
     * Runs once per load, from whichever callback finishes second; callers call it only when
     * loadingDialog is non-null and showing.
     */
    public final void onRequestsFinished() {
        loadingDialog.cancel();

        // Leaves both flags false, the same state refreshData sets before the next pair of
        // requests.
        listRequestDone = false;
        dayRequestDone = false;

        // The no-data layout and toast appear only when both requests failed or returned nothing;
        // one success is enough to hide it.
        if (!listLoaded && !dayInfoLoaded) {
            noDataLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(this, "该日期暂时无法查询");
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
