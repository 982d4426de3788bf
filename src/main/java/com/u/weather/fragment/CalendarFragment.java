/*
 * Shows details for the day selected in a month calendar: the year and month header, the lunar
 * year and date, two almanac lines read from a local store, and that day's forecast. Selecting a
 * date stores it in the shared calendar field and then runs updateDate, which calls updateAlmanac,
 * which calls updateWeather. Each step reads the field rather than the listener's argument, so the
 * field must be set first. Only the lunar year text comes from the CalendarDate itself.
 */
package com.u.weather.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.time.CalendarDate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.ad.sdk.R;
import com.u.weather.calendar.calendar.BaseCalendar;
import com.u.weather.calendar.calendar.Miui10Calendar;

import app.almanac.AlmanacDao;
import app.lookup.HuangliInfo;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;
import app.weather.city.WeatherIconMapper;

import lunar.LunarInfo;

import listener.OnCalendarChangedListener;

import app.calendar.core.CalendarDates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Miui风格天气app 的日历主体
 */
public class CalendarFragment extends Fragment {

    /**
     * Selected day shared by updateDate, updateAlmanac and updateWeather; it starts as the current
     * moment and only the calendar listener changes it.
     */
    public Calendar calendar = Calendar.getInstance();

    @BindView(R.id.year_month_text)
    public TextView yearMonthText;
    @BindView(R.id.date_text)
    public TextView dateText;
    @BindView(R.id.lunar_text)
    public TextView lunarText;
    @BindView(R.id.week)
    public TextView weekText;
    @BindView(R.id.jieri)
    public TextView jieriText;
    @BindView(R.id.yi_text)
    public TextView yiText;
    @BindView(R.id.ji_text)
    public TextView jiText;
    @BindView(R.id.condition_text)
    public TextView conditionText;
    @BindView(R.id.temp_text)
    public TextView tempText;
    @BindView(R.id.weather_icon)
    public ImageView weatherIcon;
    @BindView(R.id.back_today)
    public TextView backToday;
    @BindView(R.id.quality_text)
    public TextView qualityText;

    public Miui10Calendar miuiCalendar;

    /**
     * Weather of the first stored location, read when the views are set up and handed to the month
     * grid.
     */
    public CityWeather weatherData;

    // fragment的根布局
    public View rootView;

    /**
     * Static helper the anonymous listener uses to reach updateDate on this fragment.
     */
    public static void refreshDate(CalendarFragment fragment, CalendarDate localDate) {
        fragment.updateDate(localDate);
    }

    /**
     * fragment生命周期方法
     * 返回view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation; if it is still attached
        // to an earlier container it is detached first, since a view can have only one parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_layout, container, false);
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Binding must come before initViews, which uses backToday and yearMonthText.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        miuiCalendar = (Miui10Calendar) rootView.findViewById(R.id.miui10Calendar);
        weatherData = CityWeatherManager.getFirstLocationWeather(getContext());
        miuiCalendar.setWeatherData(weatherData);
        miuiCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChanged(BaseCalendar baseCalendar, int year, int month, CalendarDate localDate) {
                if (localDate != null) {
                    // CalendarDate months count from 1 and Calendar months from 0, so month 3 is
                    // stored as index 2; the field is set before refreshDate because updateDate
                    // reads it.
                    calendar.set(localDate.getYear(), localDate.getMonth() - 1, localDate.getDay());
                    CalendarFragment.refreshDate(CalendarFragment.this, localDate);
                }
            }
        });
        backToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarFragment.getCalendarView(CalendarFragment.this).toToday();
            }
        });
        yearMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public static Miui10Calendar getCalendarView(CalendarFragment fragment) {
        return fragment.miuiCalendar;
    }

    /**
     * 历法信息更新方法
     *
     * @param localDate 选中的日期
     */
    public final void updateDate(CalendarDate localDate) {
        // Read from the calendar field, so month index 2 is shown as 3月.
        yearMonthText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        if (localDate != null) {
            LunarInfo lunar = CalendarDates.getCalendarDate(localDate).lunar;
            weekText.setText("农历" + lunar.ganZhi + lunar.zodiac + "年");
            // The back-to-today button is hidden only when the selected day is today.
            if (DateUtil.compareDay(calendar, Calendar.getInstance()) == 0) {
                backToday.setVisibility(View.GONE);
            } else {
                backToday.setVisibility(View.VISIBLE);
            }
            LunarCalendar lunarCalendar = new LunarCalendar(calendar);
            lunarText.setText(lunarCalendar.getLunarString());
            updateAlmanac(getContext(), calendar);
        }
    }

    /**
     * 更新历法信息
     *
     * @param c
     * @param now 日期
     */
    public final void updateAlmanac(Context c, Calendar now) {
        AlmanacDao dao = new AlmanacDao();
        // The store is queried with the day formatted as yyyy-MM-dd.
        String resInfo = dao.queryDayYiJi(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime()), c);
        HuangliInfo info = new HuangliInfo();
        // Both almanac entries default to 暂无 and keep it unless the record supplies a non-blank
        // value.
        info.setChongsha("暂无");
        info.setCaishen("暂无");
        boolean isNull = StringUtils.isBlank(resInfo);
        if (!isNull) {
            // Fields are separated by |, escaped because split takes a regular expression.
            // Trailing empty parts are dropped, so A|B fills both entries, A| yields one part and
            // keeps both defaults, and a blank first part keeps only the first default.
            String[] resArray = resInfo.split("\\|");
            if (resArray != null && resArray.length > 1) {
                boolean isBlank = StringUtils.isBlank(resArray[0]);
                if (!isBlank) {
                    info.setChongsha(resArray[0]);
                }
                isBlank = StringUtils.isBlank(resArray[1]);
                if (!isBlank) {
                    info.setCaishen(resArray[1]);
                }
            }
        }
        // This local shadows the calendar field and is built from the now argument.
        LunarCalendar calendar = new LunarCalendar(now);
        info.setFushen(calendar.getLunarString());
        dateText.setText((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日");
        yiText.setText(info.getChongsha());
        jiText.setText(info.getCaishen());
        // The lunar date line is shown only when its text is non-blank, otherwise it is hidden.
        if (!StringUtils.isBlank(info.getFushen())) {
            jieriText.setText(info.getFushen());
            jieriText.setVisibility(View.VISIBLE);
        } else {
            jieriText.setVisibility(View.GONE);
        }
        // Runs on every date change, so the forecast follows the selected day.
        updateWeather(getContext());
    }

    /**
     * 显示所选日期的天气预报
     */
    public void updateWeather(Context c) {
        // The weather update may come before the tab's views exist.
        if (weatherIcon == null) return;
        // Weather comes from the first location each time; this local shadows the weatherData
        // field.
        // The month grid gets the same weather.
        CityWeather weatherData = CityWeatherManager.getFirstLocationWeather(c);
        miuiCalendar.setWeatherData(weatherData);
        if (weatherData != null) {
            List<ForecastDay> forecasts = weatherData.getForecasts();
            if (forecasts != null && forecasts.size() > 0) {
                int size = forecasts.size();
                for (int i = 0; i < size; i++) {
                    ForecastDay day = forecasts.get(i);
                    String date = day.getDate();
                    // Dates are read as year-month-day with numeric parts; entries without a dash
                    // are skipped, and a part that is not a number makes parseInt throw.
                    if (!StringUtils.isBlank(date) && date.contains("-")) {
                        String[] dateArr = date.split("-");
                        Calendar dayCal = Calendar.getInstance();
                        dayCal.set(Calendar.YEAR, Integer.parseInt(dateArr[0]));
                        dayCal.set(Calendar.MONTH, Integer.parseInt(dateArr[1]) - 1);
                        dayCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArr[2]));
                        // Compared with the selected day held in the calendar field.
                        int compare = DateUtil.compareDay(dayCal, calendar);
                        if (compare == 0) {
                            String conditionDay = day.getConditionDay();
                            String conditionNight = day.getConditionNight();
                            // Differing conditions are joined, so day 晴 and night 雨 give 晴转雨;
                            // equal ones appear once.
                            if (!conditionDay.equals(conditionNight)) {
                                conditionNight = conditionDay + "转" + conditionNight;
                            } else {
                                conditionNight = conditionDay;
                            }
                            //　显示数据
                            weatherIcon.setVisibility(View.VISIBLE);
                            conditionText.setVisibility(View.VISIBLE);
                            tempText.setVisibility(View.VISIBLE);
                            qualityText.setVisibility(View.VISIBLE);
                            weatherIcon.setBackgroundResource(WeatherIconMapper.getIconRes(Integer.valueOf(day.getImgDay())));
                            conditionText.setText(conditionNight);
                            // Night temperature comes first: a night of 5 and a day of 12 show as
                            // 5℃ ~ 12℃.
                            tempText.setText(day.getTempNight() + "℃ ~ " + day.getTempDay() + "℃");
                            int aqi = Integer.valueOf(day.getValue());
                            // A non-positive value clears the quality label and its background;
                            // otherwise the level text is shown with the substring 污染 removed.
                            if (aqi > 0) {
                                qualityText.setText(aqi + " " + WeatherUtils.getAqiLevelText(c, aqi).replace("污染", ""));
                                qualityText.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(aqi));
                            } else {
                                qualityText.setText("");
                                qualityText.setBackgroundColor(Color.TRANSPARENT);
                            }
                            // Stops at the first matching forecast, so later entries cannot hide
                            // the views again.
                            break;
                        } else {
                            //　没有数据,隐藏只显示日期
                            weatherIcon.setVisibility(View.GONE);
                            conditionText.setVisibility(View.GONE);
                            tempText.setVisibility(View.GONE);
                            qualityText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
