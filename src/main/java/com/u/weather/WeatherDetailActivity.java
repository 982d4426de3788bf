/*
 * Day-by-day forecast screen for one city, given a serialized CityWeather under weatherSet and an
 * optional time in milliseconds. setupPager turns each forecast date into a RegionInfo: province
 * holds the month and day text, and city holds a day label. It creates one WeatherDetailFragment
 * per kept entry and attaches them to the ViewPager. Through setupIndicator it also attaches a tab
 * strip bound to that pager. The page whose date matches the time extra is preselected.
 * setupTitleBar shows the city name and opens CalendarWeatherActivity with the same CityWeather.
 */
package com.u.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.view.magicindicator.MagicIndicator;

import navigator.IndicatorView;

import navigatorbase.IndicatorAdapter;
import navigatorbase.PagerIndicator;
import navigatorbase.TitleView;

import app.weather.city.DateFormatUtil;
import app.weather.city.RegionInfo;
import app.weather.city.ForecastDay;
import app.weather.city.CityWeather;

import titles.CommonPagerTitleView;

import app.elveria.WeatherDetailFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.weather.FragmentListPagerAdapter;

import app.util3.DateUtil;
import app.util3.AndroidUtils;
import app.util3.StringUtils;

import indicators.LinePagerIndicator;

import uiutil.DpUtils;

import pagerhelper.ViewPagerHelper;

import app.prefs.LocationPrefs;

public class WeatherDetailActivity extends AppCompatActivity {
	public CityWeather weather;
	public List<Fragment> fragments;
	public List<RegionInfo> dayList;
	public ViewPager viewPager;
	/**
	 * The default page when no forecast date matches calendar. setupPager overwrites it with the
	 * matching forecast index.
	 */
	public int selectedIndex = 1;
	public MagicIndicator indicator;
	public TextView calendarButton;
	/**
	 * Milliseconds from the time extra, defaulting to now. onCreate builds calendar from it before
	 * setupPager compares dates against it.
	 */
	public long time = 1;
	public Calendar calendar;

	public final void setupPager() {
		this.dayList = new ArrayList<>();
		List<ForecastDay> forecastDayList = weather.getForecasts();
		if (forecastDayList != null && forecastDayList.size() > 0) {
			int size = forecastDayList.size();
			for (int i = 0; i < size; ++i) {
				String date = forecastDayList.get(i).getDate();

				// Dates must be a dash-separated year, month and day. Blank dates, dates without a
				// dash and dates with fewer than three parts are dropped and get no page or tab.
				if (StringUtils.isBlank(date) || !date.contains("-")) {
					continue;
				}

				RegionInfo result = new RegionInfo();
				String[] splits = date.split("-");
				if (splits.length < 3) {
					continue;
				}
				// province receives the month and day parts joined by a slash, kept as written
				// including any leading zeros. The tab shows it as its date line.
				if(splits.length > 2) {
					result.setProvince(splits[1] + "/" + splits[2]);
				}

				Calendar day = Calendar.getInstance();
				day.set(Calendar.YEAR, Integer.parseInt(splits[0]));
				// Calendar months are zero-based, hence the minus one. The hours and minutes stay
				// at the current moment.
				day.set(Calendar.MONTH, Integer.parseInt(splits[1]) - 1);
				day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(splits[2]));

				// Following the mapping below, dayDiff returning 0 labels the day today, 1
				// yesterday and -1 tomorrow. Any other distance shows the weekday name from
				// DateFormatUtil.
				int differDays = DateUtil.dayDiff(day, Calendar.getInstance());
				String week;
				if (differDays == 0) {
					week = getResources().getString(R.string.today);
				} else if (differDays == 1){
					week = getResources().getString(R.string.yesterday);
				} else if (differDays == -1) {
					week = getResources().getString(R.string.tomorrow);
				} else {
					week = DateFormatUtil.getWeekName(this, day.get(Calendar.DAY_OF_WEEK));
				}
				// Compared against calendar, built from the time extra, rather than against the
				// current day. If several forecasts match, the last one wins.
				if (DateUtil.dayDiff(day, calendar) == 0){
					selectedIndex = i;
				}
				result.setCity(week);

				dayList.add(result);
			}
		}

		fragments = new ArrayList<>();
		int size = this.dayList.size();
		for (int i = 0; i < size; ++i) {
			// One fragment per kept entry. Each gets the whole CityWeather and its position i in
			// dayList.
			fragments.add(WeatherDetailFragment.newInstance(weather, i));
		}

		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		// The indicator is built after the adapter is set, so its tabs line up with the pages.
		// setCurrentItem runs after the indicator is already bound to the pager.
		setupIndicator();
		if (fragments.size() > selectedIndex) {
			viewPager.setCurrentItem(selectedIndex);
		}
	}

	public final void setupIndicator() {
		IndicatorView commonNavigator = new IndicatorView(this);
		commonNavigator.setAdjustMode(false);
		commonNavigator.setSkimOver(true);

		commonNavigator.setRightPadding(10);
		commonNavigator.setLeftPadding(10);
		commonNavigator.setAdapter(new IndicatorAdapter() {
			@Override
			public int getCount() {
				// getCount reads dayList, so the number of tabs equals the number of kept forecast
				// entries, or 0 before dayList exists.
				return dayList == null ? 0 : dayList.size();
			}

			@Override
			public TitleView getTitleView(Context context, final int index) {
				final CommonPagerTitleView titleView = new CommonPagerTitleView(WeatherDetailActivity.this);
				titleView.setContentView(R.layout.simple_pager_title_layout);
				final TextView date = (TextView) titleView.findViewById(R.id.date);
				final TextView week = (TextView) titleView.findViewById(R.id.week);
				// A missing entry leaves both text views with their layout defaults.
				if (dayList.size() > index && dayList.get(index) != null) {
					date.setText(dayList.get(index).getProvince());
					week.setText(dayList.get(index).getCity());
				}

				titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
					@Override
					public void onDeselected(int index, int totalCount) {
						// Unselected tabs use white with 0x80 alpha, about half opaque. The
						// selected tab switches to opaque white.
						date.setTextColor(Color.parseColor("#80ffffff"));
						week.setTextColor(Color.parseColor("#80ffffff"));
					}

					@Override
					public void onSelected(int index, int totalCount) {
						date.setTextColor(Color.parseColor("#ffffff"));
						week.setTextColor(Color.parseColor("#ffffff"));
					}

					@Override
					public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					}

					@Override
					public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
					}
				});
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a tab jumps to its page without the scroll animation.
						viewPager.setCurrentItem(index, false);
					}
				});
				return titleView;
			}

			@Override
			public PagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// 指示线使用固定宽度
				indicator.setMode(2);
				indicator.setLineHeight(DpUtils.dpToPx(context, 2.0));
				indicator.setLineWidth(DpUtils.dpToPx(context, 25.0));
				indicator.setRoundRadius(DpUtils.dpToPx(context, 2.0));
				indicator.setYOffset(35);
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(ContextCompat.getColor(context, R.color.white));
				return indicator;
			}
		});
		// indicator is the MagicIndicator found in onCreate, so this method must run after that
		// lookup.
		indicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(indicator, viewPager);
	}

	public final void setupTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView mCityName = (TextView) findViewById(R.id.city_name);
		// Flagged entries show the city name stored in LocationPrefs instead of the name inside
		// the CityWeather.
		if(weather.getFlagged()){
			LocationPrefs locationPrefs = new LocationPrefs(this);
			String locationCity = locationPrefs.getLocationCity();
			mCityName.setText(locationCity);
		}else{
			mCityName.setText(weather.getCityName());
		}

        calendarButton = (TextView) findViewById(R.id.calendar_bt);
        calendarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WeatherDetailActivity.this,CalendarWeatherActivity.class);
				Bundle bundle = new Bundle();
				// Passed under the same weatherSet key that this activity reads its own input
				// from.
				bundle.putSerializable("weatherSet", weather);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidUtils.setStatusBarColor(this, Color.parseColor("#3EA9EC"));
		setContentView(R.layout.weather_detail_layout);

		Bundle bundle = getIntent().getExtras();
		// weather comes from the extras bundle under weatherSet. The null check below closes the
		// screen before any view setup uses it.
		weather = (CityWeather) bundle.getSerializable("weatherSet");
		time = bundle.getLong("time",Calendar.getInstance().getTimeInMillis());
		calendar = Calendar.getInstance();
		// calendar must be set before setupPager, which compares every forecast day against it to
		// choose selectedIndex.
		calendar.setTimeInMillis(time);
		if (weather == null) {
			this.finish();
			return;
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicator = (MagicIndicator) findViewById(R.id.magic_indicator);

		setupTitleBar();
        setupPager();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back closes the screen directly and returns false instead of passing the event on.
        	finish();
         	return false;
        }
        return super.onKeyDown(keyCode , event);
	}
}
