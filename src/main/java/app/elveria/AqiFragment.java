/*
 * Shows one city's air-quality page. The creation arguments carry a city id and an AQI;
 * onCreateView inflates and wires the views once, and onActivityCreated then finds the city and
 * its stored weather and passes them to updateWeather. updateWeather drives the dial, colours,
 * pollutant chart, update time, health tip and the daily and hourly AQI lists from that AQI and
 * the current conditions. When a city code is known, it also posts a request for a national
 * ranking. The reply is parsed into rankings, the current city is added if it is missing, and the
 * list is sorted by AQI and numbered. Tapping the ranking row hands rank and rankings to the
 * ranking screen.
 */
package app.elveria;

import app.base.BaseFragment;
import app.citydb.CitySearcher;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.weather.DayAqiAdapter;
import app.weather.HourlyAqiAdapter;
import app.weather.city.CityInfo;
import app.weather.city.CityListItem;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.DateFormatUtil;
import app.weather.city.ForecastDay;
import app.weather.city.CurrentWeather;
import app.weather.city.HttpPostTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.AqiRankingActivity;
import com.u.weather.circleprogress.DialProgress;
import com.u.weather.view.AQIndexView;
import com.u.weather.view.SinWaveView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述：显示空气质量
 */

public class AqiFragment extends BaseFragment {
    /**
     * Filled only by the ranking reply and sent to the ranking screen. It is created as an
     * ArrayList, which is why the Serializable cast in the click handler holds.
     */
    public List<CityInfo> rankings = new ArrayList<>();
    /**
     * The daily and hourly adapters are built over these two empty lists in initViews;
     * updateWeather later replaces their items through setItems.
     */
    public List<ForecastDay> dailyForecasts = new ArrayList<>();
    public List<CityWeather.HourlyForecast> hourlyForecasts = new ArrayList<>();
    /**
     * -1 means no AQI, for which getAqiDescription returns an empty tip. onActivityCreated
     * overwrites it from the arguments, where a missing key reads as 0.
     */
    public int aqi = -1;
    public DialProgress dialProgress;
    public RelativeLayout rankLayout;
    public RelativeLayout aqiLayout;
    public AQIndexView aqiIndexView;
    public SinWaveView sinWaveView;
    public TextView pushTimeText;
    public TextView tipText;
    public TextView rankText;
    public TextView scaleText;
    public TextView totalText;
    public RecyclerView dailyRecyclerView;
    public RecyclerView hourlyRecyclerView;
    public DayAqiAdapter dailyAdapter;
    public HourlyAqiAdapter hourlyAdapter;
    /**
     * A blank id makes onActivityCreated stop before any lookup, so the views keep their layout
     * defaults.
     */
    public String cityId = "";
    public CityWeather weather;
    /**
     * Taken from the matched city's tag and compared with each ranking entry's code. While it
     * stays empty, no ranking request is sent.
     */
    public String cityCode = "";
    public CityListItem city;
    /**
     * 1-based position of the current city after the ranking is sorted; -1 until a ranking reply
     * has been numbered.
     */
    public int rank = -1;
    /**
     * Kept across view re-creation so that onCreateView can hand back the same wired tree instead
     * of inflating again.
     */
    public View rootView;

    /**
     * The keys written here are the ones onActivityCreated reads back.
     */
    public static AqiFragment newInstance(String cityId, int aqi) {
        AqiFragment fragment = new AqiFragment();
        Bundle args = new Bundle();
        args.putString("cityId", cityId);
        args.putInt("aqi", aqi);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 描述：空气健康建议
     * 在不同的空气质量下有不同的提示信息
     *
     * @return：String
     */
    public final String getAqiDescription() {
        String tip = "";
        if (aqi != -1) {
            if (aqi <= 50) {
                tip = "空气很好，可以外出活动，呼吸新鲜空气。";
            } else if (50 < aqi && aqi <= 100) {
                tip = "可以正常在户外活动，易敏感人群应减少外出。";
            } else if (100 < aqi && aqi <= 150) {
                tip = "敏感人群症状易加剧，应避免高强度户外锻炼，外出时做好防护措施。";
            } else if (150 < aqi && aqi <= 200) {
                tip = "应减少户外活动，外出时佩戴口罩，敏感人群应尽量避免外出。";
            } else if (200 < aqi && aqi <= 300) {
                tip = "应减少户外活动，外出时佩戴口罩，敏感人群应留在室内。";
            } else if (300 < aqi) {
                tip = "应避免外出，敏感人群应留在室内，关好门窗。";
            }
        }
        return tip;
    }

    /**
     * Needs rootView to be inflated already; onCreateView calls it exactly once, right after
     * inflation. The ranking row starts hidden and only the ranking reply makes it visible.
     */
    public final void initViews() {
        aqiLayout = (RelativeLayout) rootView.findViewById(R.id.aqi_layout);
        sinWaveView = (SinWaveView) rootView.findViewById(R.id.sin_wave_view);
        aqiIndexView = (AQIndexView) rootView.findViewById(R.id.aqi_index_view);
        dialProgress = (DialProgress) rootView.findViewById(R.id.dial_progress_bar);
        pushTimeText = (TextView) rootView.findViewById(R.id.push_time);
        tipText = (TextView) rootView.findViewById(R.id.tip);
        rankLayout = (RelativeLayout) rootView.findViewById(R.id.aqi_rank_layout);
        rankLayout.setVisibility(View.GONE);
        rankText = (TextView) rootView.findViewById(R.id.aqi_rank);
        totalText = (TextView) rootView.findViewById(R.id.aqi_total);
        scaleText = (TextView) rootView.findViewById(R.id.aqi_scale);

        // Reads rank and rankings when the row is tapped, not when the listener is set, so the
        // screen gets whatever the latest reply left there.
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AqiRankingActivity.class);
                intent.putExtra("rank", rank);
                intent.putExtra("aqiRankings", (Serializable) rankings);
                startActivity(intent);
            }
        });

        // daily recycler view
        dailyAdapter = new DayAqiAdapter(getContext(), dailyForecasts);
        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(getContext());
        dailyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dailyRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        dailyRecyclerView.setHasFixedSize(true);
        dailyRecyclerView.setLayoutManager(dailyLayoutManager);
        dailyRecyclerView.setAdapter(dailyAdapter);

        // hourly recycler view
        hourlyAdapter = new HourlyAqiAdapter(getContext(), hourlyForecasts);
        hourlyRecyclerView = (RecyclerView) rootView.findViewById(R.id.houly_recycler_view);
        hourlyRecyclerView.setHasFixedSize(true);
        hourlyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hourlyRecyclerView.setAdapter(hourlyAdapter);

    }

    /**
     * Runs after onCreateView, so every view that updateWeather touches already exists. Without
     * stored weather for the id, the page is not filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            cityId = getArguments().getString("cityId");
            aqi = getArguments().getInt("aqi");
        }
        // 如果城市ID为空，不在请求各种数据
        if (StringUtils.isBlank(cityId)) {
            return;
        }

        // 通过城市搜索类检索对应id的城市
        List<CityListItem> cities = new CitySearcher().searchById(getContext(), cityId);
        // Only the first match is used. If the search finds nothing, city stays null and cityCode
        // stays empty, which later skips the ranking request.
        if (cities != null && cities.size() > 0) {
            city = cities.get(0);
            if (city != null) {
                // 获取当前城市的城市编码
                cityCode = city.getTag();
            }
        }

        weather = CityWeatherManager.getWeatherById(getContext(), cityId);
        if (weather != null) {
            updateWeather(weather);
        }
    }

    /**
     * A view can have only one parent, so a reused rootView must be detached from its old
     * container before it is returned. Otherwise adding it again throws IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.weather_aqi_item_layout, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Clamps aqi at 500 and writes the clamped value back to the field, so the tip and the ranking
     * entry use the clamped number too.
     */
    public final void updateWeather(CityWeather weatherResponse) {
        if (aqi > 500) {
            aqi = 500;
        }
        // Picks the dial scale by band. For example, 250 gives a maximum of 600 and the dial shows
        // 250 of 600; 520 is clamped to 500 and gets 1200.
        if (aqi <= 200) {
            dialProgress.setMaxValue(300f);
        } else if (aqi > 200 && aqi <= 300) {
            dialProgress.setMaxValue(600f);
        } else if (aqi > 300) {
            dialProgress.setMaxValue(1200f);
        }
        dialProgress.setValue(aqi);
        // The same AQI colours the wave and the page. The value from getAqiColor is resolved as a
        // colour resource for the background.
        sinWaveView.setColor(WeatherUtils.getAqiColor(aqi));
        aqiLayout.setBackgroundColor(getContext().getResources().getColor(WeatherUtils.getAqiColor(aqi)));

        if (weatherResponse != null) {
            CurrentWeather current = weatherResponse.getCurrent();
            // A pollutant is read only when its text carries the expected unit suffix. The suffix
            // is stripped, the rest is parsed as a float and rounded; for example, "35.6" plus the
            // unit gives 36. A blank value or one without the unit stays 0. CO uses the mg unit,
            // the others the μg unit.
            int so2 = 0, no2 = 0, pm10 = 0, pm2p5 = 0, o3 = 0, co = 0;
            if (!StringUtils.isBlank(current.getSo2()) && current.getSo2().contains("\u03bcg/m³")) {
                so2 = Math.round(Float.valueOf(current.getSo2().replaceAll("\u03bcg/m³", "")));
            }
            if (!StringUtils.isBlank(current.getNo2()) && current.getNo2().contains("\u03bcg/m³")) {
                no2 = Math.round(Float.valueOf(current.getNo2().replaceAll("\u03bcg/m³", "")));
            }
            if (!StringUtils.isBlank(current.getPm25()) && current.getPm25().contains("\u03bcg/m³")) {
                pm2p5 = Math.round(Float.valueOf(current.getPm25().replaceAll("\u03bcg/m³", "")));
            }
            if (!StringUtils.isBlank(current.getO3()) && current.getO3().contains("\u03bcg/m³")) {
                o3 = Math.round(Float.valueOf(current.getO3().replaceAll("\u03bcg/m³", "")));
            }
            if (!StringUtils.isBlank(current.getCo()) && current.getCo().contains("mg/m³") && current.getCo().contains("mg/m³")) {
                co = Math.round(Float.valueOf(current.getCo().replaceAll("mg/m³", "")));
            }
            if (!StringUtils.isBlank(current.getPm10()) && current.getPm10().contains("\u03bcg/m³")) {
                pm10 = Math.round(Float.valueOf(current.getPm10().replaceAll("\u03bcg/m³", "")));
            }
            // pubTime is parsed as a long and formatted as hours and minutes for the update label.
            String push = DateFormatUtil.format(Long.valueOf(current.getPubTime()), "HH:mm");
            pushTimeText.setText("更新于 " + push);
            tipText.setText(getAqiDescription());

            // Arguments follow setValues' order: PM10, PM2.5, NO2, SO2, CO, O3.
            aqiIndexView.setValues(pm10, pm2p5, no2, so2, co, o3);
            aqiIndexView.startDataAnimation();
        }

        // The ranking needs both a matched city and its code, because the missing-city fallback
        // below reads the city's province and name.
        if (!StringUtils.isBlank(cityCode) && city != null) {
            new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!StringUtils.isBlank(result)) {
                        // Cleared first so that a repeated reply replaces the previous ranking
                        // instead of adding to it.
                        rankings.clear();
                        try {
                            JSONObject json = new JSONObject(result);
                            // The "rankings" field holds JSON text that is parsed a second time.
                            // When the field is absent, optString yields "", and new JSONArray("")
                            // throws JSONException, which is caught below.
                            String cityJson = json.optString("rankings");
                            JSONArray array = new JSONArray(cityJson);
                            if (array.length() > 0) {
                                boolean setRank = false;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    // Fields are reused as they stand: name gets the province,
                                    // pinyin the city name, level the AQI and parentName the city
                                    // code.
                                    CityInfo cityItem = new CityInfo();
                                    cityItem.name = item.optString("prov");
                                    cityItem.pinyin = item.optString("name");
                                    cityItem.level = item.optInt("aqi");
                                    cityItem.parentName = item.optString("code");//用于区分是否是当前城市
                                    // The matching entry takes the local aqi, so the ranking
                                    // agrees with the dial.
                                    if (cityItem.parentName.equals(cityCode)) {
                                        cityItem.level = aqi;
                                        setRank = true;
                                    }
                                    rankings.add(cityItem);
                                }

                                // 如果排名没有当前城市，则插入当前城市
                                if (!setRank) {
                                    CityInfo cityItem = new CityInfo();

                                    String province = city.getProvince();
                                    if (province.equals("新疆维吾尔自治区")) {
                                        province = "新疆";
                                    } else if (province.contains("省")) {
                                        province = province.replace("省", "");
                                    }
                                    cityItem.name = province;

                                    String c = city.getCityName();
                                    if (c.contains("北京市") && c.contains("区")) {
                                        c = c.replace("北京市", "");
                                    } else if (c.contains("(") && c.contains(")")) {
                                        c = StringUtils.removeSection(c, "(", ")");
                                    } else if (c.contains("（") && c.contains("）")) {
                                        c = StringUtils.removeSection(c, "（", "）");
                                    }
                                    cityItem.pinyin = c;
                                    cityItem.level = aqi;
                                    cityItem.parentName = cityCode;
                                    rankings.add(cityItem);
                                }

                                // Sorts ascending, so the lowest AQI gets id 1. Entries with equal
                                // AQI keep their parse order, so an appended current city sorts
                                // after reply entries with the same value.
                                sortByAqi(rankings);

                                // Numbers from 1 after sorting. rank takes the id of the entry
                                // matching cityCode; if the current city sorts third, rank is 3.
                                // If several entries match, the last one wins.
                                for (int i = 0; i < rankings.size(); i++) {
                                    CityInfo item = rankings.get(i);
                                    item.id = i + 1;
                                    if (item.parentName.equals(cityCode)) {
                                        rank = item.id;
                                    }
                                }

                                // Shows "rank / total", for example 3 / 120.
                                int total = rankings.size();
                                if (total != 0) {
                                    rankText.setText("全国空气质量排名");
                                    totalText.setText(rank + "");
                                    scaleText.setText(" / " + total);
                                    rankLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged. rankings may be left partly
                            // filled, and the row keeps whatever visibility it had.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {
                }
            }, false).execute("http://tqapi.mobile.360.cn/airranking", "");
        }
        dailyAdapter.setItems(weatherResponse.getForecasts());
        hourlyAdapter.setItems((weatherResponse.getHourly()));
    }

    /**
     * Orders cities by AQI ascending. Null elements compare as equal to anything, and a null or
     * single-item list returns untouched.
     */
    public final void sortByAqi(List<CityInfo> items) {
        if (items == null || items.size() == 1)
            return;

        Collections.sort(items, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo lhs, CityInfo rhs) {
                if (lhs != null && rhs != null) {
                    // Only the sign of the difference is used, mapped to -1, 0 or 1.
                    long diff = lhs.level - rhs.level;
                    if (diff > 0) {
                        return 1;
                    } else if (diff < 0) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }
}
