/*
 * Shows the user's saved cities as weather cards in an editable, reorderable RecyclerView list.
 * loadCities pulls every CityWeather from CityWeatherManager and turns each into a WeatherData row
 * through buildCityItem. onBindViewHolder draws those rows and styles a delete button whose state
 * depends on the current city and the located flag, both kept in AppSettings. Deleting or
 * selecting a row writes to CityWeatherManager or AppSettings and sends broadcasts. Drag callbacks
 * from ItemActionListener reorder the in-memory list, and saveCityOrder persists that order.
 */
package app.weather;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qb.ad.sdk.R;

import app.weather.city.CityListConfig;
import app.weather.city.CityOrderStore;
import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;
import app.weather.city.DragViewHolderCallback;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherData;
import app.weather.city.WeatherIconMapper;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.ViewUtils;
import app.util3.WeatherUtils;
import settings.AppSettings;
import app.prefs.LocationPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter implements ItemActionListener {
	public Context context;
	/**
	 * Re-created on demand in the bind and click handlers when null, and replaced on every
	 * loadCities.
	 */
	public AppSettings cityStore;
	public LocationPrefs locationStore;
	public CityActionListener deleteListener;
	
	public List<WeatherData> cities = new ArrayList<WeatherData>();
	/**
	 * Number of cities from the last load, decremented on each delete; bind compares it with nine
	 * to pick between two AQI label styles.
	 */
	public int cityCount = 0;
	/**
	 * Set by a drag move that passes the fixedFirst check and cleared by onItemSelected or
	 * onItemRemoved; onItemRemoved only acts while it is set.
	 */
	public boolean moved = false;
	/**
	 * When true, every row's delete button is shown; it is changed through setEditMode.
	 */
	public boolean editable = false;

	/**
	 * Holds a city id as stored by AppSettings. It is compared against WeatherData.getCityName(),
	 * which buildCityItem fills with the CityWeather id.
	 */
	public String currentCityId = "";
	
	/**
	 * When true, no drag move may start at or land on position 0, so the first city stays first.
	 */
	public boolean fixedFirst = true;
	/**
	 * Location id from LocationPrefs; when no current city is set, a blank value or 0 counts as no
	 * located city.
	 */
	public String locationId = "";

	public CityListAdapter(Context context, CityListConfig config, boolean fixedFirst) {
		this.context = context;
		this.fixedFirst = fixedFirst;
		// Loads the rows at once so the list has items before the first layout; editable is still
		// false at this point.
		loadCities(context, editable);
	}
	
	@Override
	public int getItemCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		CityViewHolder holder = (CityViewHolder) _holder;
		final WeatherData city = cities.get(position);
		// Position tag read later by CityViewHolder.onClick and onDragStart.
		holder.itemView.setTag(position);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewUtils.applyElevation(holder.itemView, 20);
		}
		if (city.getLocated()) {
			holder.locationImage.setVisibility(View.VISIBLE);
			holder.locationImage.setBackgroundResource(R.drawable.location_icon);
		} else {
			holder.locationImage.setVisibility(View.GONE);
		}
		holder.dragImage.setVisibility(View.GONE);

		// The current city id is re-read on every bind, so a change made by a selection click
		// shows after notifyDataSetChanged.
		if (cityStore == null) {
			cityStore = new AppSettings(context);
		}
		if (cityStore != null) {
			currentCityId = cityStore.getCurrentCityId();
		}
		// The current city and located rows get a transparent delete background, and other rows
		// get the delete drawable. With no current city stored and a blank or 0 location id, row 0
		// is left unchanged and every other row is marked; otherwise only the located row stays
		// transparent.
		if (StringUtils.isBlank(currentCityId)) {
			if (StringUtils.isBlank(locationId) || (locationId != null && locationId.equals("0"))) {
				if (position != 0) {
					holder.deletedImage.setBackgroundResource(R.drawable.weather_deleted_bt);
				}
			} else {
				if (city.getLocated()) {
					holder.deletedImage.setBackgroundColor(Color.TRANSPARENT);
					holder.locationImage.setBackgroundResource(R.drawable.weather_location_white_icon);
				} else {
					holder.deletedImage.setBackgroundResource(R.drawable.weather_deleted_bt);
				}
			}
		} else {
			// With a current city stored, isCurrentLocated decides which row matches. If the
			// current city was a located one, the located row matches; otherwise the row whose id
			// equals currentCityId and is not located matches.
			if (cityStore.isCurrentLocated()) {
				if (city.getLocated()) {
					if (city.getLocated()) {
						holder.locationImage.setBackgroundResource(R.drawable.weather_location_white_icon);
					}
					holder.deletedImage.setBackgroundColor(Color.TRANSPARENT);
				} else {
					holder.deletedImage.setBackgroundResource(R.drawable.weather_deleted_bt);
				}
			} else {
				if (currentCityId.equals(city.getCityName())
						&& !city.getLocated()) {
					if (city.getLocated()) {
						holder.locationImage.setBackgroundResource(R.drawable.weather_location_white_icon);
					}
					holder.deletedImage.setBackgroundColor(Color.TRANSPARENT);
				} else {
					holder.deletedImage.setBackgroundResource(R.drawable.weather_deleted_bt);
				}
			}
		}
		// Located rows end up with a transparent delete background, whichever branch ran above.
		if (city.getLocated()) {
			holder.deletedImage.setBackgroundColor(Color.TRANSPARENT);
		}
		// Visibility is decided separately from styling, so in edit mode even a transparent button
		// is visible.
		if (editable) {
			holder.deletedImage.setVisibility(View.VISIBLE);
		} else {
			holder.deletedImage.setVisibility(View.GONE);
		}

		holder.deletedImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last remaining city cannot be deleted
				if (cities != null && cities.size() == 1){
					Toast.makeText(context, context.getResources().getString(R.string.tip), Toast.LENGTH_SHORT).show();
					return;
				}
				// Removes the city from storage. For a located city the whole location preference
				// file is also cleared.
				CityWeatherManager.removeCity(context, city.getCityName(), city.getLocated());
				if (city.getLocated()) {
					SharedPreferences sPreferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
					sPreferences.edit().clear().apply();
				}
				// position was captured at bind time and may be stale after moves or removals, so
				// the row's own item is removed. cityCount is kept in step with the list.
				if (cities != null && cities.contains(city)) {
					cities.remove(city);
					cityCount--;
					notifyDataSetChanged();
				}
				// The delete broadcast goes out twice with the same extras, first implicitly and
				// then aimed at WidgetReceiver; pos is the position captured at bind time.
				Intent delIntent = new Intent("com.u.weather.action.delete.sequence");
				delIntent.putExtra("cityid", city.getCityName());
				delIntent.putExtra("pos", position);
				delIntent.putExtra("delete", true);
				context.sendBroadcast(delIntent);
				delIntent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
				context.sendBroadcast(delIntent);
			}
		});
		holder.cityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cityStore == null) {
					cityStore = new AppSettings(context);
				}
				if (cityStore != null) {
					// The located flag is stored with the id so bind can tell a located current
					// city from a saved city with the same id.
					cityStore.setCurrentCityId(city.getCityName() + "");
					cityStore.setCurrentLocated(city.getLocated());
				}
				// Rebinds every row so the delete-button styling follows the new current city.
				notifyDataSetChanged();
				// A selection change sends the same action with the city's id and located flag,
				// first to WidgetReceiver, then implicitly.
				Intent intent = new Intent("com.u.weather.action.delete.sequence");
				intent.putExtra("cityid", city.getCityName());
				intent.putExtra("isLocation", city.getLocated());
				intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
				context.sendBroadcast(intent);
				context.sendBroadcast(new Intent(intent).setComponent(null));
			}
		});

		// Day or night is judged from the CityWeather kept on the item, and the card background
		// depends on that and on the icon code held in district.
		boolean isDayTime = WeatherUtils.isDayTime(city.getCityMatch());
		holder.weatherInfoLayout.setBackgroundResource(WeatherUtils.getWeatherDrawable(context, city.getDistrict(), isDayTime));
		// Below nine cities, a fixed suffix is stripped from the AQI label and only values above
		// zero are shown. From nine up, the full label is shown and zero counts too. For example,
		// status 0 is shown with nine or more cities but left blank with fewer.
		if (cityCount < 9) {
			if (cities.size() > 0) {
				holder.cityName.setText(city.getProvince());
				if (StringUtils.isBlank(city.getCityId())) {
					holder.conditionText.setText(context.getApplicationContext().getString(R.string.weather_no_data));
				} else {
					holder.conditionText.setText(city.getCityId());
				}
				holder.tempText.setText(city.getWeatherText());
				holder.currentTempText.setText(city.getWeatherType());
				if (city.getStatus() > 0) {
					holder.qualityText.setText(city.getStatus() + " "
							+ WeatherUtils.getAqiLevelText(context, city.getStatus()).replace("污染", ""));
					holder.qualityText.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(city.getStatus()));
				} else {
					holder.qualityText.setText("");
					holder.qualityText.setBackgroundColor(Color.TRANSPARENT);
				}
				// getTemperature() holds the icon resource id, or -1 when no forecast entry
				// matched today, so -1 hides the icon; district must parse as an int.
				if (city.getTemperature() >= 0 && !StringUtils.isBlank(city.getDistrict())) {
					holder.weatherImage.setImageResource(WeatherIconMapper.getIconResource(Integer.parseInt(city.getDistrict())));
				} else {
					holder.weatherImage.setImageDrawable(null);
				}
			}
		} else {
			holder.cityName.setText(city.getProvince());
			if (StringUtils.isBlank(city.getCityId())) {
				holder.conditionText.setText(context.getApplicationContext().getString(R.string.weather_no_data));
			} else {
				holder.conditionText.setText(city.getCityId());
			}
			holder.tempText.setText(city.getWeatherText());
			holder.currentTempText.setText(city.getWeatherType());
			if (city.getStatus() >= 0) {
				holder.qualityText.setText(city.getStatus() + " "
						+ WeatherUtils.getAqiLevelText(context, city.getStatus()));
				holder.qualityText.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(city.getStatus()));
			} else {
				holder.qualityText.setText("");
				holder.qualityText.setBackgroundColor(Color.TRANSPARENT);
			}
			if (city.getTemperature() >= 0 && !StringUtils.isBlank(city.getDistrict())) {
				holder.weatherImage.setImageResource(WeatherIconMapper.getIconResource(Integer.parseInt(city.getDistrict())));
			} else {
				holder.weatherImage.setImageDrawable(null);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_manager_city_item, parent, false);
		CityViewHolder holder = new CityViewHolder(view);
		return holder;
	}
	
	public void setDeleteListener(CityActionListener l) {
		this.deleteListener = l;
	}

	@Override
	public boolean onItemLongClick(int fromPosition, int toPosition) {
		// Handles one drag step from fromPosition to toPosition. With fixedFirst, any step
		// touching row 0 is refused and moved is cleared; otherwise the item is moved in the list
		// and the change is animated. It returns true in both cases.
		if (fixedFirst && (fromPosition == 0 || toPosition == 0)) {
			moved = false;
		}else {
			moved = true;
			if(fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
				notifyItemMoved(fromPosition, toPosition);
			}
		}
		return true;
	}
	
	@Override
	public void onItemSelected(int position) {
		// Drops the row at position from the in-memory list only, and clears moved.
		moved = false;
		cities.remove(position);
		notifyItemRemoved(position);
	}
	
	@Override
	public void onItemRemoved(int pos) {
		// Acts only after a drag move and only for position 0: it rebinds every row and tells the
		// listener to enter edit mode. deleteListener must already be set, since it is called
		// without a null check. Any exception from the range notification is swallowed, so the
		// listener call still runs.
		if (moved && pos == 0) {
			moved = false;
			try {
				notifyItemRangeChanged(0, cities.size());
			} catch (Exception e) {
			}
			deleteListener.onEditModeChanged(true);
		}
	}
	
	public void setEditMode(boolean edit) {
		editable = edit;
		notifyDataSetChanged();
	}
	
	/**
	 * Reloads from storage, which replaces the list contents, then rebinds all rows.
	 */
	public void refresh(Context context) {
		loadCities(context, false);
		notifyDataSetChanged();
	}
	
	// Stores each city's position as a 1-based sequence number
	public void saveCityOrder() {
		// Clearing first drops stored entries for cities no longer in the list. For example, [A,
		// B, C] stores A=1, B=2 and C=3, and each item's timeout field takes the same number.
		CityOrderStore.clearOrder(context);
		for (int i = 0; i < getItemCount(); i++) {
			WeatherData weatherData = cities.get(i);
			long sequence = i + 1;
			weatherData.setTimeout(sequence);
			CityOrderStore.setOrderEntry(context, weatherData.getCityName(), sequence);
		}
	}
	
	/**
	 * Removing and then inserting at toPosition gives the item its final index. For example,
	 * moving [A, B, C] from 0 to 2 removes A to get [B, C], then inserts it at 2 to get [B, C, A].
	 */
	public final void moveItem(int fromPosition, int toPosition) {
		if (fromPosition == toPosition) {
			return;
		}
		WeatherData item = cities.remove(fromPosition);
		cities.add(toPosition, item);
	}
	
    /**
     * Builds one row from a CityWeather, and field names do not match their contents. province
     * holds the display name, cityName the CityWeather id, cityId the weather text or a no-data
     * string, weatherText today's low~high range, weatherType the current temperature, district
     * the icon code, temperature the icon resource id or -1, and status the AQI value.
     */
    public final WeatherData buildCityItem(Context context, int cityCount, CityWeather cityWeather) {
        WeatherData weatherData = new WeatherData();
        // Flagged cities take their name from LocationPrefs rather than from the stored city name.
        if (cityWeather.getFlagged()) {
            LocationPrefs locationStore = new LocationPrefs(context);
            weatherData.setProvince(locationStore.getLocationName());
        } else {
            weatherData.setProvince(cityWeather.getCityName());
        }

        // loadCities passes 0 here; saveCityOrder later writes the real 1-based sequence.
        weatherData.setTimeout(cityCount);

        List<ForecastDay> forecasts = cityWeather.getForecasts();
        if (forecasts.size() == 0) {
            weatherData.setCityId(context.getResources().getString(R.string.weather_no_data));
        } else if (cityWeather != null) {
            boolean isdu = false;
            CurrentWeather current = cityWeather.getCurrent();
            // The icon must be a numeric string, since Integer.valueOf throws on anything else.
            if (current != null && !StringUtils.isBlank(current.getIcon())) {
                weatherData.setDistrict(current.getIcon());
                weatherData.setTemperature(WeatherIconMapper.getIconResource(Integer.valueOf(current.getIcon())));
            }
            List<ForecastDay> weathers = cityWeather.getForecasts();
            for (int i = 0; i < weathers.size(); i++) {
                ForecastDay weatherDay = weathers.get(i);
                String time = weatherDay.getDate();
                // Dates are split on '-' into year, month and day, and the month is reduced by one
                // because Calendar months start at 0. Only an entry zero days from now is used,
                // and the loop stops at the first one.
                if (!StringUtils.isBlank(time) && time.contains("-")) {
                    String[] times = time.split("-");
                    if (times.length > 2) {
                        Calendar tom = Calendar.getInstance();
                        tom.set(Calendar.YEAR, Integer.parseInt(times[0]));
                        tom.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
                        tom.set(Calendar.DAY_OF_MONTH, Integer.parseInt(times[2]));
                        Calendar cd = Calendar.getInstance();
                        if (DateUtil.daysBetween(tom, cd) == 0) {
                            String low = weatherDay.getTempNight();
                            String high = weatherDay.getTempDay();
                            isdu = true;
                            weatherData.setWeatherText(low + " ~ " + high + context.getResources().getString(R.string.weather_c_du));
                            break;
                        }
                    }
                }
            }
            // When there is no entry for today, the row shows the no-data text, and temperature is
            // set to -1 so that bind hides the icon.
            if (!isdu) {
                weatherData.setCityId(context.getResources().getString(R.string.weather_no_data));
                weatherData.setTemperature(-1);
            }
            // Current conditions are applied last, so their weather text replaces any no-data text
            // set above; the AQI value must be numeric.
            if (current != null) {
                weatherData.setWeatherType(current.getTemperature());
                weatherData.setCityId(current.getWeather());
                if (!StringUtils.isBlank(current.getValue())) {
                    weatherData.setStatus(Integer.parseInt(current.getValue()));
                }
            }
        }
        weatherData.setCityName(cityWeather.getCityId());
        weatherData.setLocated(cityWeather.getFlagged());
        weatherData.setCityMatch(cityWeather);
        return weatherData;
    }

	public final void loadCities(Context context, boolean isSetCurrent) {
		// Both stores are rebuilt on each load so later reads see fresh preferences.
		locationStore = new LocationPrefs(context);
		cityStore = new AppSettings(context);
		if (locationStore != null) {
			locationId = locationStore.getLocationId();
		}

		List<CityWeather> weathers = CityWeatherManager.getAllWeather(context);
		// A null result counts as no cities and leaves the list empty.
		if (weathers == null) {
			weathers = new ArrayList<CityWeather>();
		}
		cityCount = weathers.size();
		// The existing list object is cleared and refilled rather than replaced.
		cities.clear();
		if (weathers.size() > 0) {
			if (cityStore != null) {
				if (!StringUtils.isBlank(cityStore.getCurrentCityId())) {
					currentCityId = cityStore.getCurrentCityId();
				}
			}
			for (CityWeather cityWeather : weathers) {
				WeatherData weatherData = buildCityItem(
						context, 0, cityWeather);
				cities.add(weatherData);
			}
		}
	}

	public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, DragViewHolderCallback {

		public RelativeLayout weatherInfoLayout, cityLayout;
		public TextView cityName, conditionText, tempText, currentTempText, qualityText;
		public ImageView weatherImage, locationImage, deletedImage, dragImage;

		public CityViewHolder(View itemView) {
			super(itemView);
			weatherInfoLayout = itemView.findViewById(R.id.weather_info);
			cityLayout = itemView.findViewById(R.id.city_layout);
			cityName = itemView.findViewById(R.id.city);
			conditionText = itemView.findViewById(R.id.condition);
			currentTempText = itemView.findViewById(R.id.current_temp);
			tempText = itemView.findViewById(R.id.temp);
			weatherImage = itemView.findViewById(R.id.weather_img);
			locationImage = itemView.findViewById(R.id.location_img);
			deletedImage = itemView.findViewById(R.id.deleted_img);
			dragImage = itemView.findViewById(R.id.drag);
			qualityText = itemView.findViewById(R.id.quality_text);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// Reads the position tag set in bind and checks it against the list size before
			// reporting the row's id to the listener.
			int pos = (Integer) view.getTag();
			if (deleteListener != null) {
				if(cities.size() > pos) {
					WeatherData weatherData = cities.get(pos);
					deleteListener.onCitySelected(weatherData.getCityName(), pos);
				}
			}
		}

		@Override
		public boolean onLongClick(View view) {
			// Returning false leaves the long press unconsumed here.
			return false;
		}

		@Override
		public void onDragStart() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				itemView.setAlpha(0.6f);
			}
			if (deleteListener != null) {
				int pos = (Integer) itemView.getTag();
				deleteListener.onCityDeleted(pos);
			}
		}
		
		@Override
		public void onDragEnd() {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				itemView.setAlpha(1);
			}
		}
	}
	
	/**
	 * Callbacks for the screen hosting the list: edit mode from onItemRemoved, drag start from
	 * CityViewHolder.onDragStart, and card clicks carrying the city id.
	 */
	public interface CityActionListener {
		boolean onEditModeChanged(boolean isEdit);
		boolean onCityDeleted(int pos);
		void onCitySelected(String cityName, int pos);
	}
}
