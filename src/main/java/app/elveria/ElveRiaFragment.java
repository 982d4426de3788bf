/*
 * Shows one hour of a city's hourly forecast in a detail layout. newInstance packs a CityWeather
 * and an index into the arguments. onCreateView inflates the layout once and binds its views
 * through findViews, and hands back that same root view on later calls. onActivityCreated reads
 * the arguments and takes today's sunrise and sunset hours from the daily forecasts. It then picks
 * a day or night icon for the chosen hour, fills each text view and ends with showAqi for the
 * air-quality badge. The view fields must be bound before onActivityCreated runs, and the fragment
 * lifecycle calls onCreateView first.
 */
package app.elveria;

import app.base.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.u.weather.view.RoundTextView;

import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.RegionInfo;
import app.weather.city.WeatherIconMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util3.DateUtil;
import app.util3.StringUtils;

public class ElveRiaFragment extends BaseFragment
{
    public View rootView;
    /**
     * Hour of day as returned by Calendar.HOUR_OF_DAY (0 to 23). Together with sunriseHour it
     * splits the day- and night-icon ranges, and both are replaced by today's values when a
     * matching forecast day is found.
     */
    public int sunsetHour = 18;
    public int sunriseHour = 6;
    public ImageView weatherIcon;
    public TextView tempText;
    public TextView conditionText;
    public TextView aqiText;
    public TextView pm25Text;
    public TextView windText;
    public TextView windPowerText;
    public TextView cloudRateText;
    public TextView visibilityText;
    public TextView pressureText;
    public TextView humidityText;
    public TextView precipitationText;
    public TextView dswrfText;
    public CityWeather weatherSet;
    /**
     * Index into the CityWeather hourly list, read back from the "pos" argument; it selects which
     * hour this fragment shows.
     */
    public int position;
    public RelativeLayout qualityLayout;
    public RoundTextView qualityText;
    public ElveRiaFragment()
    {
    }

    /**
     * The keys "weatherSet" and "pos" must match the ones onActivityCreated reads. Putting the
     * CityWeather in through putSerializable means the fragment gets it back from the Bundle
     * rather than through a shared reference.
     */
    public static ElveRiaFragment newInstance(CityWeather weatherSet, int pos)
    {
        ElveRiaFragment f = new ElveRiaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("weatherSet",weatherSet);
        bundle.putInt("pos", pos);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Needs rootView to be inflated already; onCreateView calls it right after inflating. Every
     * field it sets is used later by onActivityCreated and showAqi.
     */
    public final void findViews()
    {

        weatherIcon = rootView.findViewById(butterknife.R.id.icon);
        tempText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.temp_text);
        conditionText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.condition);
        aqiText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.aqi_text);
        windText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.wind_text);
        windPowerText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.windp_text);
        qualityLayout = (RelativeLayout) rootView.findViewById(com.qb.ad.sdk.R.id.quality_layout);
        qualityText = (RoundTextView) rootView.findViewById(com.qb.ad.sdk.R.id.quality_text);
        pm25Text = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.pm25_text);
        cloudRateText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.cloudrate_text);
        visibilityText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.visibility_text);
        pressureText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.pressure_text);
        humidityText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.humidity_text);
        precipitationText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.precipitation_text);
        dswrfText = (TextView) rootView.findViewById(com.qb.ad.sdk.R.id.dswrf_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, weatherSet keeps whatever was assigned to the public field directly.
        // If it is still null, the method returns before touching any view.
        if (getArguments() != null)
        {
            weatherSet = (CityWeather) getArguments().getSerializable("weatherSet");
            position = getArguments().getInt("pos");
        }
        if(weatherSet == null)
        {
            return;
        }

        final List<ForecastDay> days = weatherSet.getForecasts();
        // Sunrise and sunset are looked up only when more than one forecast day exists. Otherwise
        // sunsetHour and sunriseHour keep their current values, which are 18 and 6 on a new
        // instance.
        if (days != null && days.size() > 1)
        {
            for (ForecastDay forecastDay : days)
            {
                String date  = forecastDay.getDate();
                if(!StringUtils.isBlank(date) && date.contains("-"))
                {
                    //日期
                    RegionInfo day = new RegionInfo();
                    // The date is split on "-" and its three parts are parsed as year, month and
                    // day. A part that is not numeric makes Integer.parseInt throw.
                    String[] input  = date.split("-");
                    if (input.length > 2)
                    {
                        day.setProvince(input[1]+"/"+input[2]);
                    }

                    Calendar forecastDate = Calendar.getInstance();
                    int y = Integer.parseInt(input[0]);
                    forecastDate.set(Calendar.YEAR,y);
                    int m = Integer.parseInt(input[1]);
                    // Calendar months are zero-based, so month 3 in the string becomes MONTH value
                    // 2.
                    forecastDate.set(Calendar.MONTH,m-1);
                    int d = Integer.parseInt(input[2]);
                    forecastDate.set(Calendar.DATE,d);

                    Calendar today = Calendar.getInstance();
                    // Only the first forecast day for which DateUtil.compareDay returns 0 against
                    // the current date supplies the hours, and the break stops the loop there.
                    if(DateUtil.compareDay(forecastDate,today) == 0)
                    {
                        Calendar cal_sunset = Calendar.getInstance();
                        // Only the hour of the parsed sunset time is kept; minutes are dropped. A
                        // sunset at 18:45 gives sunsetHour 18.
                        Date date_sunset = DateUtil.parseDate(forecastDay.getSunset());
                        cal_sunset.setTime(date_sunset);
                        sunsetHour = cal_sunset.get(Calendar.HOUR_OF_DAY);

                        Calendar cal_sunrise = Calendar.getInstance();
                        Date date_sunrise = DateUtil.parseDate(forecastDay.getSunrise());
                        cal_sunrise.setTime(date_sunrise);
                        sunriseHour = cal_sunrise.get(Calendar.HOUR_OF_DAY);
                        break;
                    }
                }
            }
        }

        ArrayList<CityWeather.HourlyForecast> hForecasts =  weatherSet.getHourly();
        if(hForecasts != null && hForecasts.size()>0)
        {
            // The hourly entry is picked by the index passed to newInstance.
            CityWeather.HourlyForecast hourlyForecast = hForecasts.get(position);
            if(hourlyForecast != null)
            {
                if(!StringUtils.isBlank(hourlyForecast.getIconDay()))
                {
                    // The day icon is set first whenever one exists, so the branch below either
                    // repeats it or overwrites it with the night icon.
                    weatherIcon.setBackgroundResource(WeatherIconMapper.getIconRes(Integer.valueOf(hourlyForecast.getIconDay())));
                }
                // The hour string is parsed as an integer and compared against the sunrise and
                // sunset hours found above.
                int hour =  Integer.parseInt(hourlyForecast.getHour());
                // The day icon is used when sunriseHour < hour <= sunsetHour. E.g. with sunrise 6
                // and sunset 18, hour 6 shows the night icon and hour 18 the day icon.
                if(hour <=sunsetHour && hour >sunriseHour)
                {
                    if(!StringUtils.isBlank(hourlyForecast.getIconDay()))
                    {
                        weatherIcon.setBackgroundResource(WeatherIconMapper.getIconRes(Integer.valueOf(hourlyForecast.getIconDay())));
                    }
                }else
                {
                    // The night branch parses getIconNight with no blank check, unlike the day
                    // icon.
                    weatherIcon.setBackgroundResource(WeatherIconMapper.getIconRes(Integer.valueOf(hourlyForecast.getIconNight())));
                }

                //设置温度
                tempText.setText(hourlyForecast.getTemp() + "°C");
                //设置天气情况
                conditionText.setText(hourlyForecast.getCondition());
                //设置风向
                if(!StringUtils.isBlank(hourlyForecast.getWindDir()))
                {
                    windText.setText(hourlyForecast.getWindDir());
                }else
                {
                    // "  - -" is the placeholder for each missing value below. Precipitation is
                    // the one exception: it falls back to "0mm/h".
                    windText.setText("  - -");
                }
                //设置风速
                if(!StringUtils.isBlank(hourlyForecast.getWindSpeed()))
                {
                    windPowerText.setText(hourlyForecast.getWindSpeed()+ "m/s");
                }else{
                    windPowerText.setText("  - -");
                }

                //设置Pm2.5
                if(!StringUtils.isBlank(hourlyForecast.getPm25()))
                {
                    pm25Text.setText(hourlyForecast.getPm25());
                }else{
                    pm25Text.setText("  - -");
                }

                //云量
                if(!StringUtils.isBlank(hourlyForecast.getCloudrate()))
                {
                    cloudRateText.setText(hourlyForecast.getCloudrate());
                }else{
                    cloudRateText.setText("  - -");
                }

                //能见度
                if(!StringUtils.isBlank(hourlyForecast.getVisibility()))
                {
                    visibilityText.setText(hourlyForecast.getVisibility()+ "km");
                }else{
                    visibilityText.setText("  - -");
                }

                //气压
                if(!StringUtils.isBlank(hourlyForecast.getPressure()))
                {
                    pressureText.setText(hourlyForecast.getPressure()+"hpa");
                }else{
                    pressureText.setText("  - -");
                }

                //湿度
                if(!StringUtils.isBlank(hourlyForecast.getHumidity()))
                {
                    humidityText.setText(hourlyForecast.getHumidity()+"%");
                }else{
                    humidityText.setText("  - -");
                }

                //降雨
                if(!StringUtils.isBlank(hourlyForecast.getPrecipitation()))
                {
                    precipitationText.setText(hourlyForecast.getPrecipitation()+ "mm/h");
                }else{
                    precipitationText.setText("0mm/h");
                }

                //日照辐射
                if(!StringUtils.isBlank(hourlyForecast.getDswrf()))
                {
                    dswrfText.setText(hourlyForecast.getDswrf()+ "W/m2");
                }else{
                    dswrfText.setText("  - -");
                }

                // The air-quality badge is filled last, from the same hourly entry.
                showAqi(hourlyForecast);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // When the view is requested again, the view inflated earlier is detached from its old
        // parent so it can be returned and attached anew. findViews is not rerun, so the bound
        // fields stay valid.
        if(rootView != null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }else
        {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            rootView =  inflater.inflate(com.qb.ad.sdk.R.layout.hour_detail_item_layout, container, false);
            findViews();
        }
        return rootView;
    }

    /**
     * aqi starts at 1000 as a marker for a blank AQI string. In that case the "unknown" text is
     * shown and qualityText is left as it was. Otherwise the value is mapped to a quality text and
     * a colour by band. For example, 120 falls in 100 < aqi <= 150 and gets slightly_polluted.
     * Values above 500 get burst_table with the same colour as the 300 to 500 band, and negative
     * values land in the first band. A non-numeric string makes parseInt throw.
     */
    public final void showAqi(CityWeather.HourlyForecast detail)
    {
        if(detail != null)
        {
            String aqiStr = "";
            int  aqi = 1000;
            if(!StringUtils.isBlank(detail.getAqi()))
            {
                aqi  = Integer.parseInt(detail.getAqi());
            }
            if (aqi == 1000)
            {
                aqiStr = getResources().getString(com.qb.ad.sdk.R.string.unknown);
            }else
            {
                String qualityStr;
                String color;
                if (aqi <= 50)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.excellent_text);
                    color = "#40c057";
                } else if (50 < aqi && aqi <= 100)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.good_text);
                    color = "#fbd029";
                } else if (100 < aqi && aqi <= 150)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.slightly_polluted);
                    color = "#fe8800";
                } else if (150 < aqi && aqi <= 200)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.middle_level_pollution);
                    color = "#f33232";
                } else if (200 < aqi && aqi <= 300)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.heavy_pollution);
                    color = "#970454";
                } else if (300 < aqi && aqi <= 500)
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.severe_contamination);
                    color = "#62001e";
                } else
                {
                    qualityStr = getActivity().getResources().getString(com.qb.ad.sdk.R.string.burst_table);
                    color = "#62001e";
                }

                aqiStr = aqi + "";
                qualityText.setText(qualityStr);
                // The colour comes from the hex string chosen for the band and is parsed by
                // Color.parseColor.
                qualityText.setSolidColor(Color.parseColor(color), 10);
            }
            // The badge layout is hidden only when the value is exactly 0. The blank case (1000)
            // keeps it visible with the unknown text.
            if(aqi == 0)
            {
                qualityLayout.setVisibility(View.GONE);
            }else
            {
                qualityLayout.setVisibility(View.VISIBLE);
            }
            aqiText.setText(aqiStr);
        }
    }

}
