/*
 * Renders a fixed six-row weather screen for one city in a RecyclerView. The rows are the
 * current-conditions header, hourly view, forecast days, monthly summary, saved-city grid and
 * today's detail grid. Each row's view type equals its position, and the holder constructor reads
 * that type from the view tag to decide which child views to look up. Binding pulls everything
 * from the shared weatherInfo field, and most tap handlers launch another activity with it. The
 * header also picks one background animation (sun, stars, cloud, rain or snow) and stops the
 * others first, so the effect views and their start/stop methods share adapter-level state.
 */
package app.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.qb.ad.sdk.R;
import com.u.weather.AlertActivity;
import com.u.weather.CalendarWeatherActivity;
import com.u.weather.CollectDetailActivity;
import com.u.weather.LivingIndexDialog;
import com.u.weather.WeatherAqiActivity;
import com.u.weather.WeatherDetailActivity;
import com.u.weather.citypicker.WeatherAddCity;
import com.u.weather.star.StarSkyAnimation;
import com.u.weather.view.CircleProgressBar;
import com.u.weather.view.CloudyView;
import com.u.weather.view.DynamicRainView;
import com.u.weather.view.LineChartView;
import com.u.weather.view.WeatherDayView;
import com.u.weather.view.WeatherHourlyView;

import app.base.DividerDecoration;
import app.base.LineChartBuilder;
import app.base.RainView;
import app.base.SnowView;
import app.base.SunView;
import app.base.WeatherFragment;

import app.chart.LineChartData;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;

import settings.AppSettings;
import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import elvimex.EventLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start activities and is cast to Activity in several click handlers, so those taps
     * need an Activity context.
     */
    public final Context context;
    /**
     * May be null. Every bind method checks it, and setWeatherInfo replaces it and rebinds all
     * rows.
     */
    public CityWeather weatherInfo;
    /**
     * Index of the last forecast day tapped in row 2. It starts at 1 and the next tap compares
     * against it to set futureSelected.
     */
    public int selectedPosition = 1;
    public ForecastAdapter futureAdapter;
    public boolean futureSelected;
    public LinearLayoutManager futureLayoutManager;
    /**
     * The hourly and day views are created on first bind and reused afterwards, so a rebind only
     * feeds new data and re-parents the same view.
     */
    public WeatherHourlyView hourlyView = null;
    public WeatherDayView dayView = null;
    /**
     * Reset and set by getCollectCities each time it runs. bindCollectSection reads it only after
     * that call, so the order matters.
     */
    public boolean hasCollectCities = false;
    public StarSkyAnimation starSkyAnimation;
    /**
     * Set by bindHeader from today's forecast. They stay empty strings until a forecast dated
     * today is found.
     */
    public String todayHigh = "";
    public String todayLow = "";
    /**
     * One view per effect kind. The header effect layout holds at most one of them at a time,
     * because each attach method clears the layout before adding.
     */
    public CloudyView cloudyView;
    public SnowView snowAnimation;
    public DynamicRainView rainView;
    public SunView sunView;
    /**
     * When null, row taps are ignored by WeatherViewHolder.onClick.
     */
    public OnItemClickListener itemClickListener;

    /**
     * weatherInfo may be null here. Rows then bind as hidden and their content is skipped until
     * setWeatherInfo supplies data.
     */
    public WeatherAdapter(Context context, CityWeather weatherInfo) {
        this.context = context;
        this.weatherInfo = weatherInfo;
        AndroidUtils.getScreenDensity(context);
        new AppSettings(context);
    }

    /**
     * Reuses one SunView across calls, starts it, then makes it the only child of parent. A null
     * parent still starts the animation but shows nothing.
     */
    public final void attachSunView(final Context ctx, FrameLayout parent) {
        if (null == sunView) {
            sunView = new SunView(ctx);
        }

        if (null != sunView) {
            sunView.start();
        }

        if (null != parent && null != sunView) {
            parent.removeAllViews();
            parent.addView(sunView);
        }
    }

    /**
     * The star view is not reused: attachStarSky builds a new one each time, so this only cancels
     * frames of the most recent instance.
     */
    public final void stopStarSky() {
        if (starSkyAnimation != null) {
            starSkyAnimation.cancelPendingFrames();
        }
    }

    /**
     * Halts every effect kind regardless of which one is showing. Each stop checks for null, so
     * this can run before any effect was ever attached. The cloudy view gets stop() twice, through
     * stopCloudyView and pauseCloudyView.
     */
    public void stopAllAnimations() {
        stopSunView();
        stopCloudyView();
        stopSnowView();
        stopRainView();
        stopStarSky();
        pauseCloudyView();
    }

    public final void stopSunView() {
        if (sunView != null) {
            sunView.stop();
        }
    }

    public final void stopSnowView() {
        if (snowAnimation != null) {
            snowAnimation.stop();
        }
    }

    /**
     * The row position is stored as the item view's tag for WeatherViewHolder.onClick. Without
     * current weather the row is hidden but still bound, and each bind method does its own null
     * checks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeatherViewHolder viewHolder = (WeatherViewHolder) holder;
        holder.itemView.setTag(position);
        if (weatherInfo != null && weatherInfo.getCurrent() != null) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
        // Position selects the bind method because each position has its own layout and holder
        // fields (view type equals position).
        switch (position) {
            case 0:
                bindHeader(viewHolder, position);
                break;
            case 1:
                bindHourly(viewHolder);
                break;
            case 2:
                bindDayView(viewHolder, position);
                break;
            case 3:
                bindSummary(viewHolder);
                break;
            case 4:
                bindCollectSection(viewHolder);
                break;
            case 5:
                bindDetailGrid(viewHolder, position);
                break;
            default:
                break;
        }
    }


    /**
     * The view type is written to the tag before the holder is built, because the
     * WeatherViewHolder constructor reads it to choose which child views to find.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weather_curr_header, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weather_hour_layout, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_future_layout, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weather_month_layout, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weather_collect_layout, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weather_live_layout, parent, false);
                break;
        }
        if (view != null) {
            view.setTag(viewType);
        }
        return new WeatherViewHolder(view);
    }

    /**
     * Receives the row position (0 to 5) that onBindViewHolder stored in the tapped row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Binds the header row: background gradient and animation, two-hour precipitation chart,
     * air-quality dial, current temperature and wind line, yesterday/today/tomorrow summaries, and
     * up to three alert chips. Each part opens its own detail screen when tapped.
     */
    public final void bindHeader(WeatherViewHolder headerViewHolder, final int position) {
        if (weatherInfo == null) {
            return;
        }
        final CurrentWeather current = weatherInfo.getCurrent();
        if (current == null) {
            return;
        }
        // The old effect is cleared and every animation stopped before a new one is attached, so
        // rebinding never stacks effect views or leaves a hidden animation running.
        headerViewHolder.effectLayout.removeAllViews();
        stopAllAnimations();
        boolean isDay = WeatherUtils.isDayTime(weatherInfo);
        updateWeatherEffect(context, isDay, headerViewHolder);
        // Gradient colours depend on the current icon and on day or night, and are drawn from the
        // bottom edge up.
        int[] itemsColors = WeatherUtils.getWeatherGradient(current.getIcon(), isDay);
        GradientDrawable bottomTop;
        bottomTop = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, itemsColors);
        bottomTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        headerViewHolder.currentBgLayout.setBackground(bottomTop);
        final List<LineChartView.DataPoint> list = new ArrayList<>();
        int count = 120;
        boolean hasData = false;
        // Flat default series, replaced by minutely precipitation when available
        for (int i = 0; i < count; i++) {
            list.add(new LineChartView.DataPoint(1489507200L, 0));
        }
        // When minutely data exists the default series is cleared even if the precipitation list
        // is empty. The chart then gets no points, and its row is hidden because hasData stays
        // false.
        CurrentWeather.MinutelyForecast minutely = current.getMinutely();
        if (minutely != null) {
            List<CurrentWeather.MinutelyPoint> data = minutely.getPrecipitation2h();
            int size = data.size();
            // Caps the series at 120 points; for example, 150 precipitation values keep only the
            // first 120.
            if (size > count) {
                size = count;
            }
            list.clear();
            for (int i = 0; i < size; i++) {
                // Scaled by 100 and truncated: 0.357 becomes 35. Values under 0.01 become 0 and do
                // not count as data.
                int value = (int) (data.get(i).value * 100.0);
                list.add(new LineChartView.DataPoint(i, value));
                if (!hasData && value > 0) {
                    hasData = true;
                }
            }
        }
        // The chart row is shown only when at least one point is above zero. The series is still
        // set and animated either way.
        if (hasData) {
            headerViewHolder.chartLayout.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.chartLayout.setVisibility(View.GONE);
        }
        headerViewHolder.chartView.setItems(list);
        headerViewHolder.chartView.startAnimation(headerViewHolder.chartView, 2000);
        // Tips containing the fixed marker text are replaced with a fixed placeholder message; any
        // other tip is shown as received.
        String tips = current.getTips();
        if (!StringUtils.isBlank(tips) && tips.contains("彩云")) {
            headerViewHolder.minRainTips.setText("雷达数据收集中......");
        } else {
            headerViewHolder.minRainTips.setText(current.getTips());
        }
        // A missing, blank or non-integer value is shown as 0.
        // The result is final so the click listener can capture it.
        int parsedAqi = 0;
        try {
            parsedAqi = Integer.valueOf(current.getValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final int aqi = parsedAqi;
        headerViewHolder.circleProgress.setAqiValue(aqi);
        headerViewHolder.circleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeatherAqiActivity.class);
                intent.putExtra("cityId", weatherInfo.getCityId());
                intent.putExtra("aqi", aqi);
                context.startActivity(intent);
            }
        });

        // The number font is loaded from assets on every header bind.
        AssetManager mgr = context.getAssets();
        Typeface font = Typeface.createFromAsset(mgr, "fonts/mjnumber.otf");

        headerViewHolder.currentTemp.setTypeface(font);
        headerViewHolder.currentTemp.setText(current.getTemperature());

        // Joins wind direction and power, the level string, humidity with a percent sign and
        // visibility in km, separated by slashes.
        headerViewHolder.currentWind.setText(current.getWindDirection() + current.getWindPower() + context.getResources().getString(R.string.level) + "  /  " + "湿度" + current.getHumidity() + "%" + "  /  " + "能见度" + current.getVisibility() + "km");
        final String currTemp = current.getTemperature();
        // All three calendars start at the current time and are overwritten only when a forecast
        // date matches. The click listeners below capture them, so with no match the detail screen
        // receives the current time.
        final Calendar yesterday = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        final Calendar tomorrow = Calendar.getInstance();
        final List<ForecastDay> forecasts = weatherInfo.getForecasts();
        if (forecasts != null && forecasts.size() > 0) {
            for (int j = 0; j < forecasts.size(); j++) {
                ForecastDay day = forecasts.get(j);
                if (day == null) {
                    continue;
                }
                //日期
                String dateText = day.getDate();
                if (StringUtils.isBlank(dateText) || !dateText.contains("-")) {
                    continue;
                }
                // Dates are split on hyphens as year-month-day, and each part goes through
                // parseInt, so each must be an integer. The month is reduced by one because
                // Calendar months start at 0 ("5" becomes 4). The time of day stays at now.
                String[] sp = dateText.split("-");
                if (sp.length <= 2) {
                    continue;
                }
                Calendar dayTime = Calendar.getInstance();
                dayTime.set(Calendar.YEAR, Integer.parseInt(sp[0]));
                dayTime.set(Calendar.MONTH, Integer.parseInt(sp[1]) - 1);
                dayTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sp[2]));
                // A result of -1, 0 or 1 fills the yesterday, today or tomorrow row; any other
                // offset is ignored. If several entries give the same offset, the last one
                // processed wins.
                int compareDays = DateUtil.compareDays(Calendar.getInstance(), dayTime);
                if (compareDays == -1) {
                    yesterday.setTimeInMillis(dayTime.getTimeInMillis());
                    String d = day.getConditionDay();
                    String n = day.getConditionNight();
                    String wea;
                    // Identical day and night conditions show once; otherwise they are joined, so
                    // day "A" and night "B" give "A转B".
                    if (d.equals(n)) {
                        wea = d;
                    } else {
                        wea = d + "转" + n;
                    }

                    headerViewHolder.yesterdayDateCondition.setText("昨天 • " + wea);
                    // Night temperature comes first, then day, giving a "low ~ high" range with
                    // the degree string after each.
                    headerViewHolder.yesterdayTemp.setText(day.getTempNight() + context.getResources().getString(R.string.weather_du) + " ~ " + day.getTempDay() + context.getResources().getString(R.string.weather_du));

                } else if (compareDays == 0) {
                    today.setTimeInMillis(dayTime.getTimeInMillis());
                    todayHigh = day.getTempDay();
                    todayLow = day.getTempNight();
                    // Today's high is raised to the current temperature when that is higher. With
                    // current "31" and forecast high "29", the row reads low ~ 31. Both values are
                    // parsed as ints.
                    if (!StringUtils.isBlank(currTemp) && !StringUtils.isBlank(todayHigh) && Integer.parseInt(currTemp) > Integer.parseInt(todayHigh)) {
                        todayHigh = currTemp;
                    }

                    String d = day.getConditionDay();
                    String n = day.getConditionNight();
                    String wea;
                    if (d.equals(n)) {
                        wea = d;
                    } else {
                        wea = d + "转" + n;
                    }

                    headerViewHolder.todayDateCondition.setText("今天 • " + wea);
                    headerViewHolder.todayTemp.setText(todayLow + context.getResources().getString(R.string.weather_du) + " ~ " + todayHigh + context.getResources().getString(R.string.weather_du));
                } else if (compareDays == 1) {
                    tomorrow.setTimeInMillis(dayTime.getTimeInMillis());
                    String d = day.getConditionDay();
                    String n = day.getConditionNight();
                    String wea;
                    if (d.equals(n)) {
                        wea = d;
                    } else {
                        wea = d + "转" + n;
                    }

                    headerViewHolder.tomorrowDateCondition.setText("明天 • " + wea);
                    headerViewHolder.tomorrowTemp.setText(day.getTempNight() + context.getResources().getString(R.string.weather_du) + " ~ " + day.getTempDay() + context.getResources().getString(R.string.weather_du));
                }

            }
        }
        // Each of the three rows opens the detail screen with the whole weather set plus its
        // captured day's time, then applies the shared transition animation.
        headerViewHolder.yesterdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeatherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherSet", weatherInfo);
                bundle.putLong("time", yesterday.getTimeInMillis());
                intent.putExtras(bundle);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);


            }
        });
        headerViewHolder.todayDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeatherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherSet", weatherInfo);
                bundle.putLong("time", today.getTimeInMillis());
                intent.putExtras(bundle);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        headerViewHolder.tomorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeatherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherSet", weatherInfo);
                bundle.putLong("time", tomorrow.getTimeInMillis());
                intent.putExtras(bundle);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        String weather = current.getWeather();
        String describe;
        // Shows the weather text alone when there is no comfort description; otherwise it appends
        // " • " and the description.
        if (current == null || current.getComfort() == null || StringUtils.isBlank(current.getComfort().getDescription())) {
            describe = weather;
        } else {
            describe = weather + " • " + current.getComfort().getDescription();
        }
        headerViewHolder.currentCondition.setText(describe);
        // Only the first three alerts get chips, each coloured by its level. Any further alerts
        // are not shown. Every chip opens the same alert screen through showAlertDialog(current),
        // which is not told which alert was tapped.
        if (weatherInfo.getAlerts() != null && weatherInfo.getAlerts().size() > 0) {
            headerViewHolder.alertNameFirst.setVisibility(View.VISIBLE);
            CityWeather.AlertItem item = weatherInfo.getAlerts().get(0);
            String name = item.getName();
            headerViewHolder.alertNameFirst.setText(name + "预警");
            int resId = WeatherUtils.getAlertShapeDrawable(item.getLevel());
            headerViewHolder.alertNameFirst.setBackgroundResource(resId);
            headerViewHolder.alertNameFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(current);
                }
            });
            if (weatherInfo.getAlerts().size() > 1) {
                headerViewHolder.alertNameSecond.setVisibility(View.VISIBLE);
                CityWeather.AlertItem item2 = weatherInfo.getAlerts().get(1);
                String name2 = item2.getName();
                headerViewHolder.alertNameSecond.setText(name2 + "预警");
                int resId2 = WeatherUtils.getAlertShapeDrawable(item2.getLevel());
                headerViewHolder.alertNameSecond.setBackgroundResource(resId2);
                headerViewHolder.alertNameSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(current);
                    }
                });
            } else {
                // Unused chips are hidden explicitly so a rebind with fewer alerts clears chips
                // left over from an earlier bind.
                headerViewHolder.alertNameSecond.setVisibility(View.GONE);
            }
            if (weatherInfo.getAlerts().size() > 2) {
                headerViewHolder.alertNameThird.setVisibility(View.VISIBLE);
                CityWeather.AlertItem item3 = weatherInfo.getAlerts().get(2);
                String name3 = item3.getName();
                headerViewHolder.alertNameThird.setText(name3 + "预警");
                int resId3 = WeatherUtils.getAlertShapeDrawable(item3.getLevel());
                headerViewHolder.alertNameThird.setBackgroundResource(resId3);
                headerViewHolder.alertNameThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(current);
                    }
                });
            } else {
                headerViewHolder.alertNameThird.setVisibility(View.GONE);
            }

        } else {
            headerViewHolder.alertNameFirst.setVisibility(View.GONE);
            headerViewHolder.alertNameSecond.setVisibility(View.GONE);
            headerViewHolder.alertNameThird.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the forecast row: the reused day view, a one-line count of days per condition, and a
     * horizontal day list whose taps open the detail screen for that date.
     */
    public final void bindDayView(WeatherViewHolder viewHolder, final int position) {
        if (weatherInfo == null) {
            return;
        }
        if (dayView == null) {
            dayView = new WeatherDayView(context);
        }
        dayView.setShowData(weatherInfo);
        // Clearing the container first detaches the reused view from it, since Android rejects
        // adding a view that already has a parent.
        viewHolder.futureContainer.removeAllViews();
        viewHolder.futureContainer.addView(dayView);
        final List<ForecastDay> forecasts = weatherInfo.getForecasts();
        if (forecasts != null && forecasts.size() > 0) {
            // LinkedHashMap keeps conditions in first-seen order, so the summary lists them in
            // forecast order.
            Map<String, Integer> map = new LinkedHashMap<>();
            int size = forecasts.size();
            for (int i = 0; i < size; i++) {
                ForecastDay day = forecasts.get(i);
                String d = day.getConditionDay();
                String n = day.getConditionNight();

                // Any rain marker in the day or night condition groups the day under the rain key,
                // and a snow marker then overrides it. Day "小雨" with night "阴" counts as one rain
                // day.
                if (d.contains("雨") || n.contains("雨")) {
                    d = "雨天";
                }
                // The snow test reads the unmodified day condition, so it still works after d was
                // replaced by the rain key.
                if (day.getConditionDay().contains("雪") || n.contains("雪")) {
                    d = "雪天";
                }

                if (!map.containsKey(d)) {
                    map.put(d, 1);
                } else {
                    map.put(d, map.get(d) + 1);
                }
            }
            // Builds the summary from the counts. Forecasts "晴/晴", "小雨/阴" and "阴/阴" give
            // "两周内共有1天晴天，1天雨天，1天阴天，", keeping the trailing separator.
            String result = "两周内共有";

            for (String key : map.keySet()) {
                int val = map.get(key);
                String str = key;
                // Only these two plain conditions get the day suffix; grouped keys and other
                // conditions are used as they stand.
                if (str.equals("晴") || str.equals("阴")) {
                    str = str + "天";
                }
                result = result + val + "天" + str + "，";
            }
            viewHolder.title.setText(result);
        }
        // A new horizontal layout manager and ForecastAdapter are created on every bind.
        futureLayoutManager = new LinearLayoutManager(context);
        futureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.futureRecycler.setLayoutManager(futureLayoutManager);
        viewHolder.futureRecycler.setHasFixedSize(true);
        futureAdapter = new ForecastAdapter(context, weatherInfo, 3, 37);
        viewHolder.futureRecycler.setAdapter(futureAdapter);
        futureAdapter.setListener(new ForecastAdapter.ForecastClickListener() {
            @Override
            public void onDayClick(View view, int pos) {
                // futureSelected is true when the tapped index is at or after the previous one.
                // From 1, tapping 3 gives true and stores 3; tapping 0 next gives false.
                futureSelected = selectedPosition <= pos;
                selectedPosition = pos;
                Calendar calendar = Calendar.getInstance();
                // pos indexes the forecast list captured at bind time. If that day has no usable
                // date, the calendar stays at the current time.
                ForecastDay day = forecasts.get(selectedPosition);
                if (day != null) {
                    String dateText = day.getDate();
                    if (!StringUtils.isBlank(dateText) && dateText.contains("-")) {
                        String[] sp = dateText.split("-");
                        if (sp.length > 2) {
                            calendar.set(Calendar.YEAR, Integer.parseInt(sp[0]));
                            calendar.set(Calendar.MONTH, Integer.parseInt(sp[1]) - 1);
                            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sp[2]));
                        }
                    }
                }
                Intent intent = new Intent(context, WeatherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherSet", weatherInfo);
                bundle.putLong("time", calendar.getTimeInMillis());
                intent.putExtras(bundle);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
    }

    /**
     * Builds a new star view on each call rather than reusing one. The previous instance is only
     * stopped by stopAllAnimations before bindHeader gets here.
     */
    public final void attachStarSky(final Context ctx, FrameLayout parent) {
        starSkyAnimation = new StarSkyAnimation(ctx);
        starSkyAnimation.createRenderer(12,
                Color.parseColor("#ffffff"), true);


        if (null != parent) {
            parent.removeAllViews();
            if (null != starSkyAnimation) {
                parent.addView(starSkyAnimation);
            }
        }
    }

    /**
     * Replacing the data rebinds all six rows. The header bind restarts the effect animation,
     * while the reused hourly and day views only get new data.
     */
    public void setWeatherInfo(CityWeather weatherInfo) {
        this.weatherInfo = weatherInfo;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One holder class serves all six row types. Only the fields for its own type are looked up;
     * the rest stay null, and bindCollectSection checks collectRecycler for that reason.
     */
    public class WeatherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public FrameLayout currentBgLayout;
        public TextView alertNameFirst;
        public TextView alertNameSecond;
        public TextView alertNameThird;
        public TextView currentTemp;
        public TextView currentCondition;
        public TextView currentWind;
        public CircleProgressBar circleProgress;
        public RelativeLayout yesterdayLayout;
        public TextView yesterdayDateCondition;
        public TextView yesterdayTemp;
        public RelativeLayout todayDateLayout;
        public TextView todayDateCondition;
        public TextView todayTemp;
        public RelativeLayout tomorrowLayout;
        public TextView tomorrowDateCondition;
        public TextView tomorrowTemp;
        public RecyclerView futureRecycler;
        public FrameLayout futureContainer;
        public FrameLayout hourlyContainer;
        public FrameLayout effectLayout;
        public TextView title;
        public TextView rainDay;
        public RecyclerView indexRecycler;
        public RecyclerView collectRecycler;
        public LineChart lineChart;
        public RelativeLayout lineChartLayout;
        public RelativeLayout chartLayout;
        public LineChartView chartView;
        public TextView minRainTips;
        public TextView detailedButton;
        public TextView tempHighLow;
        public LinearLayout tempRainTrendLayout;
        public RecyclerView.ItemDecoration indexDivider;


        public WeatherViewHolder(View itemView) {
            super(itemView);
            // The tag holds the view type set in onCreateViewHolder. The cast unboxes an Integer,
            // so the tag must be set before this constructor runs.
            int position = (int) itemView.getTag();
            if (position == 0) {
                effectLayout = (FrameLayout) itemView.findViewById(R.id.fllayout);
                currentBgLayout = (FrameLayout) itemView.findViewById(R.id.curr_bg);
                RelativeLayout headerLayout = (RelativeLayout) itemView.findViewById(R.id.header_layout);
                alertNameFirst = (TextView) itemView.findViewById(R.id.alert_name);
                alertNameSecond = (TextView) itemView.findViewById(R.id.alert_name1);
                alertNameThird = (TextView) itemView.findViewById(R.id.alert_name2);
                currentTemp = (TextView) itemView.findViewById(R.id.current_temp);
                currentCondition = (TextView) itemView.findViewById(R.id.curr_condition);
                currentWind = (TextView) itemView.findViewById(R.id.current_wind);
                yesterdayLayout = (RelativeLayout) itemView.findViewById(R.id.yesterday_layout);
                todayDateLayout = (RelativeLayout) itemView.findViewById(R.id.today_date_layout);
                tomorrowLayout = (RelativeLayout) itemView.findViewById(R.id.tomorrow_layout);
                yesterdayTemp = (TextView) itemView.findViewById(R.id.yesterday_temp);
                yesterdayDateCondition = (TextView) itemView.findViewById(R.id.yesterday_date_con);
                tomorrowTemp = (TextView) itemView.findViewById(R.id.tmr_temp);
                tomorrowDateCondition = (TextView) itemView.findViewById(R.id.tmr_date_condition);
                TextView tomorrowQualityText = (TextView) itemView.findViewById(R.id.tmr_quality_text);
                todayTemp = (TextView) itemView.findViewById(R.id.today_temp);
                todayDateCondition = (TextView) itemView.findViewById(R.id.today_date_condition);
                TextView todayQualityText = (TextView) itemView.findViewById(R.id.today_quality_text);
                RelativeLayout infoLayout = (RelativeLayout) itemView.findViewById(R.id.info_layout);
                chartLayout = (RelativeLayout) itemView.findViewById(R.id.chart_layout);

                chartView = (LineChartView) itemView.findViewById(R.id.chart_view);
                minRainTips = (TextView) itemView.findViewById(R.id.min_rain_tips);
                circleProgress = (CircleProgressBar) itemView.findViewById(R.id.circle_progress);
            } else if (position == 1) {
                // The title field is shared by rows 1, 2, 4 and 5, each finding it in its own
                // layout.
                title = (TextView) itemView.findViewById(butterknife.R.id.title);
                RecyclerView hourlyRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                hourlyContainer = (FrameLayout) itemView.findViewById(R.id.hourly_view);
            } else if (position == 2) {
                title = (TextView) itemView.findViewById(butterknife.R.id.title);
                futureRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                futureContainer = (FrameLayout) itemView.findViewById(R.id.future_view);
            } else if (position == 3) {
                tempRainTrendLayout = (LinearLayout) itemView.findViewById(R.id.temp_rain_trend_layout);
                TextView tempTrend = (TextView) itemView.findViewById(R.id.temp_trend);
                tempHighLow = (TextView) itemView.findViewById(R.id.temp_high_low);
                TextView rainTrend = (TextView) itemView.findViewById(R.id.rain_trend);
                rainDay = (TextView) itemView.findViewById(R.id.rain_day);
            } else if (position == 4) {
                title = (TextView) itemView.findViewById(butterknife.R.id.title);
                detailedButton = (TextView) itemView.findViewById(R.id.detailed_bt);
                collectRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                lineChart = (LineChart) itemView.findViewById(R.id.line_chart);
                lineChartLayout = (RelativeLayout) itemView.findViewById(R.id.line_chart_layout);

            } else if (position == 5) {
                title = (TextView) itemView.findViewById(butterknife.R.id.title);
                indexRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            }
            // The whole row receives click and long-click events, which go to the handlers below.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tag is the position written by onBindViewHolder, which replaces the view
                // type written at creation; the two values are equal for every row.
                int pos = (int) v.getTag();
                itemClickListener.onItemClick(pos);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    /**
     * Hides as well as stops the rain view, so attachRainView has to make it visible again.
     */
    public final void stopRainView() {
        if (rainView != null) {
            rainView.stop();
            rainView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the tap event, then opens the alert screen with the city id and the current weather
     * icon.
     */
    public final void showAlertDialog(CurrentWeather current) {
        EventLogger.logEvent(context, "点击天气预警", "点击天气预警");
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("cityid", weatherInfo.getCityId());
        intent.putExtra("icon_name", current.getIcon());
        context.startActivity(intent);
    }

    /**
     * Binds the saved-city row: a three-column grid of cached cities padded with placeholders, a
     * details button, and a comparison chart when real cities exist.
     */
    public void bindCollectSection(WeatherViewHolder viewHolder) {
        if (viewHolder.collectRecycler == null) {
            return;
        }
        // Must run before hasCollectCities is read below, because it resets and sets that flag.
        final List<CityWeather> list = getCollectCities();
        final CollectAdapter adapter = new CollectAdapter(context, list);
        viewHolder.collectRecycler.setHasFixedSize(true);
        viewHolder.collectRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        viewHolder.collectRecycler.setAdapter(adapter);
        if (hasCollectCities) {
            viewHolder.detailedButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailedButton.setVisibility(View.GONE);
        }
        viewHolder.detailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectDetailActivity.class);
                context.startActivity(intent);
            }
        });
        // Both callbacks open the city picker for a result with request code 1. They pass this
        // city's id and the id of the tapped entry to replace; placeholder entries carry no city
        // id.
        adapter.setListener(new CollectAdapter.CollectClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                CityWeather item = list.get(pos);

                Intent intent = new Intent(context, WeatherAddCity.class);
                intent.putExtra("collect", true);
                intent.putExtra("addCollectCityId", weatherInfo.getCityId());
                intent.putExtra("replaceCityId", item.getCityId());
                ((Activity)context).startActivityForResult(intent, 1);
            }

            @Override
            public void onChangeCityClick(View view, int pos) {
                CityWeather item = list.get(pos);

                Intent intent = new Intent(context, WeatherAddCity.class);
                intent.putExtra("collect", true);
                intent.putExtra("addCollectCityId", weatherInfo.getCityId());
                intent.putExtra("replaceCityId", item.getCityId());
                ((Activity)context).startActivityForResult(intent, 1);
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
        // The chart needs at least one real cached city; a grid of placeholders alone hides it.
        if (!hasCollectCities) {
            viewHolder.lineChartLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.lineChartLayout.setVisibility(View.VISIBLE);
        // The builder gets the full list including any placeholders, and the chart view from this
        // holder.
        LineChartBuilder lineChartUtil = new LineChartBuilder(list, viewHolder.lineChart);
        Chart lineChart = lineChartUtil.setupChart();
        LineChartData data = lineChartUtil.buildLineData();
        // When the builder yields no data the chart is hidden, but its layout stays visible.
        if (data != null) {
            viewHolder.lineChart.setVisibility(View.VISIBLE);
            lineChart.clear();
            lineChart.setData(data);
        } else {
            viewHolder.lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the summary row: counts of rainy and hot days across all forecasts, or the average day
     * temperature when no day is hot. Tapping opens the calendar screen.
     */
    public final void bindSummary(WeatherViewHolder holder) {
        if (weatherInfo == null) {
            return;
        }
        List<ForecastDay> forecasts = weatherInfo.getForecasts();
        if (forecasts == null) {
            return;
        }
        int len = forecasts.size();
        int rainDay = 0;
        int highTemp = 0;
        int tempTotal = 0;
        for (int i = 0; i < len; i++) {
            ForecastDay day = forecasts.get(i);
            if (day == null) {
                continue;
            }
            // Icon codes are wrapped in commas before the containment test, the same as in
            // updateWeatherEffect.
            String imgDay = "," + day.getImgDay() + ",";
            String imgNight = "," + day.getImgNight() + ",";
            String tempDay = day.getTempDay();
            String tempNight = day.getTempNight();
            // Blank temperatures count as 0, so they still lower the average.
            int td = 0;
            int tn = 0;
            if (!StringUtils.isBlank(tempDay)) {
                td = Integer.parseInt(tempDay);
            }
            if (!StringUtils.isBlank(tempNight)) {
                tn = Integer.parseInt(tempNight);
            }
            // Rainy days are counted apart; dry days above 34 degrees count as hot
            if (WeatherFragment.CODE_LIST_5.contains(imgDay) || WeatherFragment.CODE_LIST_5.contains(imgNight)) {
                rainDay++;
            } else {
                // Only dry days count as hot, and only above 34: a day at 35 counts, one at 34
                // does not.
                if (td > 34) {
                    highTemp++;
                }
            }
            // The total adds the day temperature of every non-null day, rainy or not.
            tempTotal = tempTotal + td;
        }
        // Integer division truncates: day highs of 30, 32 and 29 total 91 over 3 days, giving
        // "平均30℃". len also counts null entries. An empty list takes the other branch and shows
        // "0天高温".
        if (highTemp == 0 && len != 0) {
            int avg = tempTotal / len;
            holder.tempHighLow.setText("平均" + avg + "℃");
        } else {
            holder.tempHighLow.setText(highTemp + "天高温");
        }
        holder.rainDay.setText(rainDay + "天降水");
        holder.tempRainTrendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CalendarWeatherActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("weatherSet", weatherInfo);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Binds today's detail grid: wind, air quality, humidity, sunrise and sunset, then optional
     * limit, comfort, UV and cold-risk tiles. Each tile opens a dialog with its name, status,
     * position and detail.
     */
    public final void bindDetailGrid(WeatherViewHolder holder, int position) {
        if (weatherInfo == null || weatherInfo.getCurrent() == null) {
            return;
        }
        ArrayList<CurrentWeather.AirIndex> list = new ArrayList<>();
        list.clear();
        ForecastDay forecastDay = null;
        // Uses the first forecast dated today; the date parsing matches bindHeader.
        if (weatherInfo != null && weatherInfo.getForecasts() != null) {
            List<ForecastDay> forecasts = weatherInfo.getForecasts();
            for (int i = 0; i < forecasts.size(); i++) {
                ForecastDay day = forecasts.get(i);
                String date = day.getDate();
                if (StringUtils.isBlank(date) || !date.contains("-")) {
                    continue;
                }
                String[] sp = date.split("-");
                if (sp.length <= 2) {
                    continue;
                }
                Calendar dayTime = Calendar.getInstance();
                dayTime.set(Calendar.YEAR, Integer.parseInt(sp[0]));
                dayTime.set(Calendar.MONTH, Integer.parseInt(sp[1]) - 1);
                dayTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sp[2]));
                if (DateUtil.compareDays(Calendar.getInstance(), dayTime) == 0) {
                    forecastDay = day;
                    break;
                }
            }
        }
        // With no forecast for today, the list stays empty and the grid shows no tiles.
        if (forecastDay != null) {
            CurrentWeather.AirIndex wind = new CurrentWeather.AirIndex();
            wind.setStatus(forecastDay.getWindPowerDay());
            wind.setName(forecastDay.getWindDirectionDay());
            wind.discardStatusText("");
            list.add(wind);
            CurrentWeather.AirIndex aqi = new CurrentWeather.AirIndex();
            // The forecast value goes through Integer.valueOf without a catch here, so it must be
            // an integer string.
            String value = WeatherUtils.getAqiLevelText(context, Integer.valueOf(forecastDay.getValue()));
            aqi.setStatus(value);
            aqi.setName("空气" + forecastDay.getValue());
            aqi.discardStatusText("");
            list.add(aqi);
            CurrentWeather.AirIndex hum = new CurrentWeather.AirIndex();
            hum.setStatus(weatherInfo.getCurrent().getHumidity() + "%");
            hum.setName("湿度");
            hum.discardStatusText("");
            list.add(hum);
            CurrentWeather.AirIndex sunrise = new CurrentWeather.AirIndex();
            sunrise.setStatus(DateUtil.formatTime(forecastDay.getSunrise()));
            sunrise.setName("日出");
            sunrise.discardStatusText("");
            list.add(sunrise);
            CurrentWeather.AirIndex sunset = new CurrentWeather.AirIndex();
            sunset.setStatus(DateUtil.formatTime(forecastDay.getSunset()));
            sunset.setName("日落");
            sunset.discardStatusText("");
            list.add(sunset);
            // Scans the limits for today's entry. For entries for yesterday and then today, the
            // first sets the unknown text and the second sets its prompt and stops. If no entry is
            // today, the status ends as unknown.
            ArrayList<CityWeather.LimitInfo> limits = weatherInfo.getLimits();
            if (limits != null && limits.size() > 0) {
                CurrentWeather.AirIndex limit = new CurrentWeather.AirIndex();
                limit.setName(context.getResources().getString(R.string.limit_text));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; i < limits.size(); i++) {
                    if (limits.get(i) != null && !StringUtils.isBlank(limits.get(i).getDate())) {
                        Date date = null;
                        try {
                            date = sdf.parse(limits.get(i).getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null && DateUtil.isToday(date)) {
                            limit.setStatus(limits.get(i).getPrompt());
                            break;
                        } else {
                            limit.setStatus(context.getResources().getString(R.string.unknown));
                        }
                    } else {
                        limit.setStatus(context.getResources().getString(R.string.unknown));
                    }
                }
                // The whole limits list, not just today's entry, is serialized with Gson and
                // handed to discardStatusText.
                Gson gson = new Gson();
                String json = gson.toJson(limits);
                limit.discardStatusText(json);
                list.add(limit);
            }
            // The optional tiles follow in a fixed order and are added only when their info object
            // exists.
            ForecastDay.ComfortInfo comfort = forecastDay.getComfort();
            if (comfort != null) {
                CurrentWeather.AirIndex life = new CurrentWeather.AirIndex();
                life.setStatus(comfort.getDescription());
                life.setName("舒适度");
                life.discardStatusText("");
                list.add(life);
            }
            ForecastDay.UviInfo uvi = forecastDay.getUvi();
            if (uvi != null) {
                CurrentWeather.AirIndex index = new CurrentWeather.AirIndex();
                index.setStatus(uvi.getDescription());
                index.setName("紫外线");
                index.discardStatusText("");
                list.add(index);
            }
            ForecastDay.ColdRiskInfo coldRisk = forecastDay.getColdRisk();
            if (coldRisk != null) {
                CurrentWeather.AirIndex risk = new CurrentWeather.AirIndex();
                risk.setStatus(coldRisk.getDescription());
                risk.setName("感冒指数");
                risk.discardStatusText("");
                list.add(risk);
            }
        }


        // A new adapter is built on every bind. The divider is added once per holder, because
        // addItemDecoration would otherwise stack one more divider on each rebind.
        final LiveIndexAdapter adapter = new LiveIndexAdapter(context, list);
        holder.indexRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        holder.indexRecycler.setHasFixedSize(true);
        holder.indexRecycler.setAdapter(adapter);
        if (holder.indexDivider == null) {
            holder.indexDivider = new DividerDecoration(context);
            holder.indexRecycler.addItemDecoration(holder.indexDivider);
        }
        adapter.setItemClickListener(new LiveIndexAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int pos) {

                // Reads the item from the adapter's own list, and passes the item's detail field
                // along with its status and name.
                CurrentWeather.AirIndex item = adapter.items.get(pos);
                Intent intent = new Intent(context, LivingIndexDialog.class);
                intent.putExtra("pos", pos);
                intent.putExtra("detail", item.detail);
                intent.putExtra("status", item.getStatus());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reuses one SnowView across calls, starts it, then makes it the only child of parent.
     */
    public final void attachSnowView(final Context context, FrameLayout parent) {
        if (null == snowAnimation) {
            snowAnimation = new SnowView(context);
        }

        if (null != snowAnimation) {
            snowAnimation.start();
        }

        if (null != parent && null != snowAnimation) {
            parent.removeAllViews();
            parent.addView(snowAnimation);
        }
    }

    /**
     * Returns every cached city weather, in map-value order, padded with "添加" placeholders to at
     * least three entries. It also sets hasCollectCities as a side effect.
     */
    public final List<CityWeather> getCollectCities() {
        List<CityWeather> list = new ArrayList<>();
        hasCollectCities = false;
        Map<String, CityWeather> map = CityWeatherManager.getCachedWeatherMap(context);
        if (map != null && map.size() > 0) {
            ArrayList<CityWeather> arrayList = new ArrayList<>(map.values());
            list.addAll(arrayList);
            hasCollectCities = true;
        }
        // Pad the grid to three entries with "add" placeholders
        if (list.size() < 3) {
            // One cached city gives two placeholders and no cached city gives three. With three or
            // more cities no padding is added.
            int count = 3 - list.size();
            for (int i = 0; i < count; i++) {
                CityWeather cityWeather = new CityWeather();
                cityWeather.setCityName("添加");
                list.add(cityWeather);
            }
        }
        return list;
    }

    /**
     * Binds the hourly row with the reused hourly view. The title shows the first hourly entry's
     * description, and is hidden when there are no hourly entries or that description is blank.
     */
    public final void bindHourly(WeatherViewHolder viewHolder) {
        if (weatherInfo == null) {
            return;
        }
        if (hourlyView == null) {
            hourlyView = new WeatherHourlyView(context);
        }
        hourlyView.setShowData(weatherInfo);
        viewHolder.hourlyContainer.removeAllViews();
        viewHolder.hourlyContainer.addView(hourlyView);
        if (weatherInfo.getHourly() != null && weatherInfo.getHourly().size() > 0) {
            CityWeather.HourlyForecast hourly = weatherInfo.getHourly().get(0);
            if (hourly != null && !StringUtils.isBlank(hourly.getDescription())) {
                viewHolder.title.setText(hourly.getDescription());
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the header animation from the current icon code and day flag, then attaches it to
     * the holder's effect layout. With no current weather it only stops everything.
     */
    public final void updateWeatherEffect(Context context, boolean isDay, WeatherViewHolder holder) {
        if (weatherInfo == null || weatherInfo.getCurrent() == null) {
            stopAllAnimations();
            return;
        }
        // Wrapping the code in commas means, in comma-delimited text, code 3 looks for ",3," and
        // so does not match inside ",13,".
        String icon = "," + weatherInfo.getCurrent().getIcon() + ",";
        // The branches are tested in order and the first match wins. Two lists lead to snow and
        // two to the plain cloudy view. A code that attaches nothing leaves the layout empty,
        // since bindHeader cleared it.
        if (WeatherFragment.CODE_LIST_2.contains(icon) || WeatherFragment.CODE_LIST_7.contains(icon)) {
            attachCloudyViewWithMode(context, isDay, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_4.contains(icon)) {
            attachSnowView(context, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_5.contains(icon)) {
            attachRainView(context, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_1.contains(icon)) {
            // Codes in list 1 show stars at night and the sun by day.
            if (!isDay) {
                attachStarSky(context, holder.effectLayout);
            } else {
                attachSunView(context, holder.effectLayout);
            }
        } else if (WeatherFragment.CODE_LIST_8.contains(icon)) {
            attachSnowView(context, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_3.contains(icon)) {
            attachCloudyView(context, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_6.contains(icon)) {
            attachCloudyView(context, holder.effectLayout);
        } else if (WeatherFragment.CODE_LIST_9.contains(icon)) {
        }
    }

    /**
     * Creates a new cloudy view on each call with fixed flags, replacing the field without
     * stopping the old instance.
     */
    public final void attachCloudyView(final Context ctx, FrameLayout parent) {
        cloudyView = new CloudyView(ctx, false, true);

        if (null != cloudyView) {
            cloudyView.start();
        }

        if (null != parent) {
            parent.removeAllViews();
            if (null != cloudyView) {
                parent.addView(cloudyView);
            }
        }

    }

    /**
     * Calls the same stop() as stopCloudyView.
     */
    public final void pauseCloudyView() {
        if (cloudyView != null) {
            cloudyView.stop();
        }
    }

    /**
     * Passes the day flag to a new cloudy view. If ctx is null, the previous cloudyView, if any,
     * is restarted and re-added.
     */
    public final void attachCloudyViewWithMode(final Context ctx, final boolean isDay, FrameLayout parent) {
        if (null != ctx) {
            cloudyView = new CloudyView(ctx, isDay, false);
        }

        if (null != cloudyView) {
            cloudyView.start();
        }

        if (null != parent) {
            parent.removeAllViews();
            if (null != cloudyView) {
                parent.addView(cloudyView);
            }
        }
    }

    public final void stopCloudyView() {
        if (cloudyView != null) {
            cloudyView.stop();
        }
    }

    /**
     * Creates the rain view once and gives it a RainView bound to it. Later calls restart it and
     * restore the visibility that stopRainView removed.
     */
    public final void attachRainView(final Context context, FrameLayout parent) {
        if (rainView == null) {
            rainView = new DynamicRainView(context);
            rainView.setType(new RainView(context, rainView));
        }
        rainView.start();
        rainView.setVisibility(View.VISIBLE);
        if (null != parent) {
            parent.removeAllViews();
            if (null != rainView) {
                parent.addView(rainView);
            }
        }
    }

    /**
     * The row count is fixed at six whatever data is present; missing data hides rows instead of
     * removing them.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Types equal positions for rows 0 to 5, which onCreateViewHolder and the holder constructor
     * rely on. Type 6 has no layout and is not reached while the count is six.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 5) {
            return 5;
        } else if (position == 4) {
            return 4;
        } else if (position == 3) {
            return 3;
        } else {
            return 6;
        }
    }
}
