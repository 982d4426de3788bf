/*
 * Shows a month calendar seeded with a city's weather and, for the day the calendar reports, a
 * lunar-year line, almanac entries and that day's forecast. The calendar view calls the listener
 * on each change. The listener updates the header and the back-to-today button, then updateDayInfo
 * fills the day panel. weatherData is set before the listener is registered, because updateDayInfo
 * reads its forecasts.
 */
package com.u.weather;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.LunarCalendar;
import app.weather.city.WeatherIconMapper;
import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lunar.LunarInfo;

import listener.OnCalendarChangedListener;

import app.calendar.core.CalendarDates;

public class CalendarWeatherActivity extends AppCompatActivity {

    public TextView resultText;
    @BindView(R.id.back_today)
    public TextView backToday;
    public CityWeather weatherData;
    public Miui10Calendar calendarView;

    @BindView(R.id.back_bt)
    public TextView backBt;
    @BindView(R.id.date_text)
    public TextView dateText;
    @BindView(R.id.week)
    public TextView weekText;
    @BindView(R.id.weather_icon)
    public ImageView weatherIcon;
    @BindView(R.id.condition_text)
    public TextView conditionText;
    @BindView(R.id.temp_text)
    public TextView tempText;
    @BindView(R.id.quality_text)
    public TextView qualityText;
    @BindView(R.id.jieri)
    public TextView jieriText;
    @BindView(R.id.lunar_text)
    public TextView lunarText;
    @BindView(R.id.yi_text)
    public TextView yiText;
    @BindView(R.id.ji_text)
    public TextView jiText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(R.layout.calendar_weather_layout);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        resultText = (TextView) findViewById(R.id.tv_result);
        weatherData = (CityWeather) getIntent().getExtras().getSerializable("weatherSet");
        calendarView = (Miui10Calendar) findViewById(R.id.miui10Calendar);
        calendarView.setWeatherData(weatherData);
        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {

            @Override
            public void onCalendarChanged(BaseCalendar baseCalendar, int year, int month, CalendarDate date) {
                resultText.setText(year + "年" + month + "月");
                // A null date still updates the month header but leaves the day panel as it was.
                if (date != null) {
                    LunarInfo lunatCalendarDate = CalendarDates.fromDate(date).lunar;
                    weekText.setText("农历" + lunatCalendarDate.ganZhi + lunatCalendarDate.animal + "年");
                    Calendar calendar = Calendar.getInstance();
                    // The -1 converts the date's month to Calendar's 0-based MONTH; hour and
                    // minute keep the current time of day.
                    calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
                    int dayTime = DateUtil.daysBetween(calendar, Calendar.getInstance());
                    // A zero-day gap from now hides the back-to-today button; any other day shows
                    // it.
                    if (dayTime == 0) {
                        backToday.setVisibility(View.GONE);
                    } else {
                        backToday.setVisibility(View.VISIBLE);
                    }
                    LunarCalendar LunarCalendar = new LunarCalendar(calendar);
                    lunarText.setText(LunarCalendar.getLunarText());

                    updateDayInfo(CalendarWeatherActivity.this,calendar);
                }
            }
        });
        backToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.toToday();
            }
        });
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarWeatherActivity.this.finish();
            }
        });
    }

    /**
     * Fills the day panel in three steps: almanac text first, then the lunar text, then the
     * forecast entry whose date falls on the same day as calendar.
     */
    public final void updateDayInfo(Context context,Calendar calendar) {
        AlmanacDao dao = new AlmanacDao();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String daystr = sdf.format(calendar.getTime());
        // The almanac row is looked up by the day formatted as a yyyy-MM-dd string.
        String yiji = dao.queryDayYiJi(daystr, context);
        HuangliInfo huangliInfo = new HuangliInfo();
        huangliInfo.setChongsha("暂无");
        huangliInfo.setCaishen("暂无");
        // The result is split on "|". The first part goes to chongsha, shown in yiText, and the
        // second to caishen, shown in jiText, so "a|b" shows "a" and "b". Blank parts, or fewer
        // than two parts, keep the placeholder set above.
        if (!StringUtils.isBlank(yiji)) {
            String[] yiarray = yiji.split("\\|");
            if (yiarray != null && yiarray.length > 1) {
                if (!StringUtils.isBlank(yiarray[0])) {
                    huangliInfo.setChongsha(yiarray[0]);
                }
                if (!StringUtils.isBlank(yiarray[1])) {
                    huangliInfo.setCaishen(yiarray[1]);
                }
            }
        }
        LunarCalendar lunarCalendar = new LunarCalendar(calendar);
        // fushen carries the lunar text, and it decides the jieri view: shown with that text when
        // non-blank, hidden otherwise.
        huangliInfo.setFushen(lunarCalendar.getLunarText());

        dateText.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        yiText.setText(huangliInfo.getChongsha());
        jiText.setText(huangliInfo.getCaishen());
        if (!StringUtils.isBlank(huangliInfo.getFushen())) {
            jieriText.setText(huangliInfo.getFushen());
            jieriText.setVisibility(View.VISIBLE);
        } else {
            jieriText.setVisibility(View.GONE);
        }

        List<ForecastDay> days = weatherData.getForecasts();
        if (days != null && days.size() > 0) {
            int count = days.size();
            for (int i = 0; i < count; i++) {
                ForecastDay day = days.get(i);
                String date = day.getDate();
                // Entries without "-" are skipped; the others are parsed as year, month and day,
                // and each parsed date keeps the current time of day.
                if (!StringUtils.isBlank(date) && date.contains("-")) {
                    String[] datearray = date.split("-");
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, Integer.parseInt(datearray[0]));
                    cal.set(Calendar.MONTH, Integer.parseInt(datearray[1]) - 1);
                    cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datearray[2]));
                    int tmpDate = DateUtil.daysBetween(cal, calendar);
                    // The first matching forecast fills the panel and returns. Each non-matching
                    // entry before it hides the weather views, so when no entry matches they end
                    // hidden.
                    if (tmpDate == 0) {
                        String weatherdayText = day.getConditionDay();
                        String weatherNightText = day.getConditionNight();
                        String weatherText = weatherdayText;
                        // Differing day and night conditions are joined with "转", e.g. A and B
                        // become "A转B"; equal conditions appear once.
                        if(!weatherdayText.equals(weatherNightText)){
                            weatherText = weatherdayText + "转" + weatherNightText;
                        }
                        weatherIcon.setVisibility(View.VISIBLE);
                        conditionText.setVisibility(View.VISIBLE);
                        tempText.setVisibility(View.VISIBLE);
                        qualityText.setVisibility(View.VISIBLE);

                        weatherIcon.setBackgroundResource(WeatherIconMapper.getIconRes(Integer.valueOf(day.getImgDay())));
                        conditionText.setText(weatherText);
                        // The night temperature comes first, e.g. night 12 and day 20 show "12℃ ~
                        // 20℃".
                        tempText.setText(day.getTempNight() + "℃ ~ " + day.getTempDay() + "℃");
                        int quality = Integer.valueOf(day.getValue());
                        // Only a positive value shows the number with its level text (with "污染"
                        // removed) and a corner background; zero or less clears the text and makes
                        // the background transparent.
                        if(quality > 0) {
                            qualityText.setText(quality + " " +
                                    WeatherUtils.getAqiLevelText(context,quality).replace("污染",""));
                            qualityText.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(quality));
                        }else {
                            qualityText.setText("");
                            qualityText.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return;
                    }else {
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
