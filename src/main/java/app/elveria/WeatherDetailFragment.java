/*
 * Shows one forecast day of a city's weather, chosen by position from a CityWeather passed in the
 * arguments. onCreateView inflates and binds views once, and onActivityCreated picks the day and
 * decides the icon, condition text and wind summary. bindDetail then appends air quality and
 * visibility to that summary and fills sun times, PM2.5, UV, comfort and cold-risk text. For
 * today, isAllowedNow over sunrise and sunset chooses between day values, shown with a combined
 * day-to-night condition, and night values. Other days always show the day icon and the combined
 * condition.
 */
package app.elveria;

import app.base.BaseFragment;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.TimeWindowUtils;
import app.util3.WeatherUtils;
import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.RegionInfo;
import app.weather.city.WeatherIconMapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.Calendar;

public class WeatherDetailFragment extends BaseFragment {
    /**
     * Icon code passed to WeatherIconMapper; it is set from the day or night image value.
     */
    public int weatherCode;
    public CityWeather weatherSet;
    public int position;
    public ImageView iconView;
    public TextView tempText;
    public TextView conditionText;
    public TextView windText, windPowerText;
    public TextView comfortText;
    public TextView sunriseText;
    public TextView pm25Text, uvText, healthText;
    /**
     * Both of these are built in onActivityCreated. bindDetail then appends to windSummary, so it
     * must run after them.
     */
    public String weatherDesc;
    public String windSummary;
    public View rootView;

    /**
     * The keys written here are the ones onActivityCreated reads back.
     */
    public static WeatherDetailFragment newInstance(CityWeather weatherSet, int pos) {
        WeatherDetailFragment fragment = new WeatherDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("weatherSet", weatherSet);
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called once, right after the first inflation.
     */
    public final void initViews() {
        sunriseText = (TextView) rootView.findViewById(R.id.sunrise_text);
        iconView = (ImageView) rootView.findViewById(butterknife.R.id.icon);
        tempText = (TextView) rootView.findViewById(R.id.temp_text);
        conditionText = (TextView) rootView.findViewById(R.id.condition);
        windText = (TextView) rootView.findViewById(R.id.wind_text1);
        windPowerText = (TextView) rootView.findViewById(R.id.windp_text);
        pm25Text = (TextView) rootView.findViewById(R.id.pm25_text);
        uvText = (TextView) rootView.findViewById(R.id.ultraviolet_text);
        comfortText = (TextView) rootView.findViewById(R.id.comfort_text);
        healthText = (TextView) rootView.findViewById(R.id.ganmao_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            weatherSet = (CityWeather) getArguments().getSerializable("weatherSet");
            position = getArguments().getInt("pos");
        }

        if (weatherSet == null) {
            return;
        }

        // A position past the end of the forecast list leaves the page unfilled, without error.
        if ((weatherSet.getForecasts() != null && weatherSet.getForecasts().size() > position)) {

            ForecastDay dailyDayForecast = weatherSet.getForecasts().get(position);
            if (dailyDayForecast != null) {

                // Decides, for today only, whether the night image, condition and wind replace the
                // day ones.
                Boolean isDay = TimeWindowUtils.isAllowedNow(dailyDayForecast.getSunrise(), dailyDayForecast.getSunset());
                // These day defaults stay in effect when the date is blank or has no '-'.
                weatherCode = Integer.valueOf(dailyDayForecast.getImgDay());
                weatherDesc = dailyDayForecast.getConditionDay();
                windSummary = dailyDayForecast.getWindDirectionDay() + dailyDayForecast.getWindPowerDay();

                String date = dailyDayForecast.getDate();
                if (!StringUtils.isBlank(date) && date.contains("-")) {
                    String d = "";
                    RegionInfo info = new RegionInfo();

                    // The date is read as year-month-day. Month and day are joined with '/' and
                    // stored as the RegionInfo province.
                    String[] arr = date.split("-");
                    if (arr.length > 2) {
                        d = arr[1] + "/" + arr[2];
                        info.setProvince(d);
                    }

                    // One is subtracted from the month because Calendar months count from zero.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, Integer.parseInt(arr[0]));
                    cal.set(Calendar.MONTH, Integer.parseInt(arr[1]) - 1);
                    cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arr[2]));

                    String conditionDay = dailyDayForecast.getConditionDay();
                    String conditionNight = dailyDayForecast.getConditionNight();

                    // A result of 0 means the forecast day is today.
                    if (DateUtil.daysBetween(cal, Calendar.getInstance()) == 0) {
                        if (!isDay) {
                            weatherCode = Integer.valueOf(dailyDayForecast.getImgNight());
                            weatherDesc = conditionNight;
                            windSummary = dailyDayForecast.getWindDirectionNight() + dailyDayForecast.getWindPowerNight();
                        } else {
                            weatherCode = Integer.valueOf(dailyDayForecast.getImgDay());
                            windSummary = dailyDayForecast.getWindDirectionDay() + dailyDayForecast.getWindPowerDay();
                            // When day and night conditions differ, they are joined with the "转"
                            // connector, for example "A转B". When they are the same, the condition
                            // is shown once.
                            if (!conditionDay.equals(conditionNight)) {
                                weatherDesc = conditionDay + "转" + conditionNight;
                            } else {
                                weatherDesc = conditionDay;
                            }
                        }
                    } else {
                        windSummary = dailyDayForecast.getWindDirectionDay() + dailyDayForecast.getWindPowerDay();
                        weatherCode = Integer.valueOf(dailyDayForecast.getImgDay());
                        if (!conditionDay.equals(conditionNight)) {
                            weatherDesc = conditionDay + "转" + conditionNight;
                        } else {
                            weatherDesc = conditionDay;
                        }
                    }
                }

                iconView.setBackgroundResource(WeatherIconMapper.getIconResId(weatherCode));
                conditionText.setText(weatherDesc);
                // The night temperature is shown first, then the day temperature, for example 12°
                // ~ 20°.
                tempText.setText(dailyDayForecast.getTempNight() + "° ~ " + dailyDayForecast.getTempDay() + "°");
                bindDetail(dailyDayForecast);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a reused rootView from its old parent, because a view may have only one parent.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.weather_detail_item_layout, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Parses the day's AQI value; when it is blank, 1000 is passed to getAqiLevelText instead.
     * Calling it again appends the air and visibility parts to windSummary a second time.
     */
    public final void bindDetail(ForecastDay item) {
        if (item != null) {
            int aqi = 1000;
            if (!StringUtils.isBlank(item.getValue())) {
                aqi = Integer.parseInt(item.getValue());
            }

            windPowerText.setText(item.getWindSpeedDay() + "m/s");
            // Yields, for example, "wind / 空气质量<level>", followed by " / 能见度10km" when visibility
            // is present.
            windSummary += " / 空气质量" + WeatherUtils.getAqiLevelText(getContext(), aqi);
            if (!StringUtils.isBlank(item.getVisibility())) {
                windSummary += " / 能见度" + item.getVisibility() + "km";
            }
            windText.setText(windSummary);

            String sunrise = item.getSunrise();
            String sunset = item.getSunset();
            // The text reads sunrise / sunset.
            String sunsetTime = DateUtil.formatTime(sunset);
            String sunriseTime = DateUtil.formatTime(sunrise);
            sunriseText.setText((sunriseTime + " / " + sunsetTime));

            // Each index shows "- -" when its object is missing or its text is blank.
            if (StringUtils.isBlank(item.getPm25())) {
                pm25Text.setText("- -");
            } else {
                pm25Text.setText(item.getPm25());
            }

            if (item.getUvi() != null && !StringUtils.isBlank(item.getUvi().getDescription())) {
                uvText.setText(item.getUvi().getDescription());
            } else {
                uvText.setText("- -");
            }

            if (item.getComfort() != null && !StringUtils.isBlank(item.getComfort().getDescription())) {
                comfortText.setText(item.getComfort().getDescription());
            } else {
                comfortText.setText("- -");
            }

            if (item.getColdRisk() != null && !StringUtils.isBlank(item.getColdRisk().getDescription())) {
                healthText.setText(item.getColdRisk().getDescription());
            } else {
                healthText.setText("- -");
            }
        }
    }
}
