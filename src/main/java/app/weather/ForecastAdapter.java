/*
 * Lists a city's forecast days as clickable rows and reports the tapped row's position through
 * ForecastClickListener. Binding only tags each row with its position and sets a selector
 * background; no forecast fields are written to the row.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qb.ad.sdk.R;

import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LayoutInflater inflater;
	public List<ForecastDay> days;
	public ForecastClickListener listener;
	/**
	 * Holds the most recently inflated row view.
	 */
	public View dayView;
	
	public ForecastAdapter(Context context, CityWeather cityWeather, int index, int position) {
		super();
		new SimpleDateFormat("yyyy-MM-dd");
		// Starts empty so that a null CityWeather gives zero rows; otherwise the city's forecast
		// list is used.
		days = new ArrayList<ForecastDay>();
		inflater = LayoutInflater.from(context);
		if (cityWeather != null) {
			days = cityWeather.getForecasts();
		}
	}

	@Override
	public int getItemCount() {
		return days.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
		ForecastViewHolder holder = (ForecastViewHolder) _holder;
		holder.itemView.setTag(position);
		holder.itemView.setBackgroundResource(R.drawable.forecast_item_selector);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		dayView = inflater.inflate(R.layout.weather_day_item, parent, false);
		// Set before the holder is built because its constructor unboxes the tag; bind then
		// replaces it with the position that onClick reads.
		dayView.setTag(viewType);
		return new ForecastViewHolder(dayView);
	}

	public class ForecastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public ForecastViewHolder(View view) {
			super(view);
			int pos = (Integer) view.getTag();
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if(listener != null) {
				listener.onDayClick(view, (Integer) view.getTag());
			}
		}
	}
	
	public interface ForecastClickListener {
		void onDayClick(View view, int pos);
	}
	
	public void setListener(ForecastClickListener l) {
		listener = l;
	}
}
