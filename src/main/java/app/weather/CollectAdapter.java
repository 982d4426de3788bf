/*
 * Shows saved cities as weather cards, one per CityWeather, and reports clicks through
 * CollectClickListener. onBindViewHolder looks for today's entry among the city's forecasts. When
 * it finds one, it fills in the temperature range, day icon, wind and an AQI label with a colored
 * bar under it sized to the label's width. An entry with a fixed placeholder name shows only the
 * add background. Card clicks report the position stored in the view tag by bind, and the
 * change-city image reports the position captured at bind.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherIconMapper;
import app.util3.DateUtil;
import app.util3.DensityUtils;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public LayoutInflater inflater;

	public List<CityWeather> items = new ArrayList<CityWeather>();
	public CollectClickListener listener;

	/**
	 * Copies the given entries into the adapter's own list, so later adds or removes on the
	 * caller's list do not change what is shown.
	 */
	public CollectAdapter(Context context, List<CityWeather> cityWeathers) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items.clear();
		this.items.addAll(cityWeathers);
		
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final CollectViewHolder collectViewHolder = (CollectViewHolder) holder;
		holder.itemView.setTag(position);
		final CityWeather cityWeather = items.get(position);
		if (cityWeather != null) {
			// The "add" placeholder entry only shows the add background
			if (cityWeather.getCityName().equals("添加")) {
				collectViewHolder.addCollectBg.setVisibility(View.VISIBLE);
				collectViewHolder.collectInfoLayout.setVisibility(View.GONE);
				return;
			}else {
				collectViewHolder.addCollectBg.setVisibility(View.GONE);
				collectViewHolder.collectInfoLayout.setVisibility(View.VISIBLE);
			}
			// Every weather field is cleared first because holders are recycled; if no forecast
			// entry is for today, they stay blank.
			collectViewHolder.cityName.setText(cityWeather.getCityName());
			collectViewHolder.highLowTempText.setText("");
			collectViewHolder.weatherIcon.setBackgroundResource(0);
			collectViewHolder.windText.setText("");
			collectViewHolder.aqiText.setText("");
			collectViewHolder.aqiLine.setBackgroundResource(0);
			
			List<ForecastDay> forecastDays = cityWeather.getForecasts();
			if(forecastDays != null && forecastDays.size() > 0) {
				for(int i = 0; i < forecastDays.size(); i++) {
					ForecastDay forecastDay = forecastDays.get(i);
					if(forecastDay != null){
						String time = forecastDay.getDate();
						// Dates are split on '-' into year, month and day, with the month reduced
						// by one for Calendar. Only a day difference of zero matches, and the loop
						// stops at the first match.
						if (!StringUtils.isBlank(time) && time.contains("-")) {
							String[] times = time.split("-");
							if (times.length > 2) {
								Calendar calendar = Calendar.getInstance();
								calendar.set(Calendar.YEAR, Integer.parseInt(times[0]));
								calendar.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
								calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(times[2]));
								Calendar cd = Calendar.getInstance();
								if (DateUtil.daysBetween(cd, calendar) == 0) {
									String high = forecastDay.getTempDay();
									String low = forecastDay.getTempNight();
									collectViewHolder.highLowTempText.setText(low 
											+ context.getResources().getString(R.string.weather_du) + " ~ "
											+ high + context.getResources().getString(R.string.weather_du));
									// imgDay and value must parse as ints, or these calls throw.
									int id = Integer.valueOf(forecastDay.getImgDay());
									collectViewHolder.weatherIcon.setBackgroundResource(WeatherIconMapper.getIconResource(id)); 

									String windPower = forecastDay.getWindPowerDay();
									// One fixed wind-power text is swapped for another before it
									// is joined to the wind direction.
									if (!StringUtils.isBlank(windPower) && windPower.equals("0级")) {
										windPower = "微风";
									}
									collectViewHolder.windText.setText(forecastDay.getWindDirectionDay() + " " + windPower);
									// A fixed suffix is stripped from the AQI label before
									// display.
									collectViewHolder.aqiText.setText(WeatherUtils.getAqiLevelText(
											context, Integer.valueOf(forecastDay.getValue())).replace("污染",""));
									// The bar under the label is as wide as the label text
									// measured at size 14, 6 pixels tall and centered.
									float aqiTextWidth = DensityUtils.measureTextWidth(context, collectViewHolder.aqiText.getText().toString(), 14);
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)aqiTextWidth, 6);
									layoutParams.gravity = Gravity.CENTER;
									collectViewHolder.aqiLine.setLayoutParams(layoutParams);
									collectViewHolder.aqiLine.setBackgroundResource(
											WeatherUtils.getQualityCornerDrawable(Integer.parseInt(forecastDay.getValue())));
									break;
								}
							}
						}
					}
				}
			}
			collectViewHolder.changeCityImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						// position is the bound position, captured when this listener is created.
						listener.onChangeCityClick(v, position);
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = inflater.inflate(R.layout.weather_collect_item, parent, false);
		// The holder constructor unboxes this tag, so it is set before the holder is built; bind
		// later replaces it with the position.
		itemView.setTag(viewType);
        CollectViewHolder holder = new CollectViewHolder(itemView);
		return holder;
	}

	public class CollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public LinearLayout collectInfoLayout;
		public TextView cityName, highLowTempText, windText, aqiText;
		public TextView aqiLine;
		public ImageView changeCityImage, addCollectBg, weatherIcon;
		
		public CollectViewHolder(View itemView) {
			super(itemView);
			int pos = (Integer) itemView.getTag();
			collectInfoLayout = itemView.findViewById(R.id.collect_weather_info);
			cityName = itemView.findViewById(R.id.city_name);
			TextView tempText = itemView.findViewById(R.id.temp_text);
			TextView conditionText = itemView.findViewById(R.id.condition_text);
			highLowTempText = itemView.findViewById(R.id.high_low_temp_text);
			TextView humidityText = itemView.findViewById(R.id.humidity_text);
			windText = itemView.findViewById(R.id.wind_text);
			aqiText = itemView.findViewById(R.id.aqi_text);
			aqiLine = itemView.findViewById(R.id.aqi_line);
			changeCityImage = itemView.findViewById(R.id.change_city);
			addCollectBg = itemView.findViewById(R.id.add_collect_bg);
			weatherIcon = itemView.findViewById(R.id.weather_icon);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if(listener != null) {
				// The tag holds the position set in bind.
				listener.onItemClick(view, (Integer) view.getTag());
			}
		}
	}
	
	public static interface CollectClickListener {
		void onItemClick(View view, int pos);
		void onChangeCityClick(View view, int pos);
	}
	
	public void setListener(CollectClickListener l) {
		listener = l;
	}
}
