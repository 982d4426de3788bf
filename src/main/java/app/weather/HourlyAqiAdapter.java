/*
 * Shows hourly forecasts as rows with an hour label and an AQI level with a coloured bar. Each
 * bind parses the forecast's full time to colour past hours in the secondary text colour and later
 * hours black. It then fills the AQI text and bar when the value is a non-negative integer.
 * setItems replaces the list and redraws all rows.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.util3.DensityUtils;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.weather.city.CityWeather;
import app.weather.city.DateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HourlyAqiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public final LayoutInflater inflater;
    public List<CityWeather.HourlyForecast> items = new ArrayList<>();

    public HourlyAqiAdapter(Context context, List<CityWeather.HourlyForecast> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public void setItems(List<CityWeather.HourlyForecast> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.hourly_aqi_item, parent, false);
        // HourlyAqiViewHolder unboxes this tag as an int, so it must be set first.
        v.setTag(viewType);
        return new HourlyAqiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        HourlyAqiViewHolder holder = (HourlyAqiViewHolder) holder1;
        holder.itemView.setTag(position);


        CityWeather.HourlyForecast forecast = items.get(position);

        if (forecast == null) {
            return;
        }

        Calendar c = Calendar.getInstance();
        // Built on each bind and expects the full time as yyyy-MM-dd HH:mm. On a parse error, c
        // keeps the time it was created, which is close to now.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            c.setTime(dateFormat.parse(forecast.getFullTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The label comes from the hour field, formatted by DateFormatUtil.formatHour with ":00"
        // appended, whatever the parsed full time holds.
        holder.timeText.setText(DateFormatUtil.formatHour(forecast.getHour()) + ":00");
        // A time earlier than the current instant counts as past and gets text_color; the current
        // instant or later gets black.
        if (c.getTimeInMillis() < System.currentTimeMillis()) {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A blank or negative AQI only clears the text. Otherwise "污染" is stripped from the level
        // text, and the bar is sized and tinted.
        if (StringUtils.isBlank(forecast.getAqi()) || Integer.parseInt(forecast.getAqi()) < 0) {
            holder.aqiText.setText("");
        } else {
            String aqiText = WeatherUtils.getAqiLevelText(context, Integer.parseInt(forecast.getAqi()));
            if (StringUtils.isBlank(aqiText)) {

            } else {
                if (aqiText.contains("污染")) {
                    aqiText = aqiText.replace("污染", "");
                }
            }
            holder.aqiText.setText(aqiText);

            int color = WeatherUtils.getAqiColor(Integer.parseInt(forecast.getAqi()));

            // The bar width follows the label's measured width at size 12. The height of 5 and top
            // margin of 10 are in pixels, as LayoutParams take them.
            float textWidth = DensityUtils.measureTextWidth(context, holder.aqiText.getText().toString(), 12);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textWidth, 5);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 10;
            holder.lineView.setLayoutParams(layoutParams);
            holder.lineView.setBackgroundColor(context.getResources().getColor(color));

        }


    }


    /**
     * Holds the time, AQI label and bar views; the constructor needs the view-type tag set in
     * onCreateViewHolder.
     */
    public class HourlyAqiViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView aqiText;
        public TextView lineView;

        public HourlyAqiViewHolder(View itemView) {
            super(itemView);
            int elementId = (int) itemView.getTag();
            timeText = (TextView) itemView.findViewById(R.id.date);
            aqiText = (TextView) itemView.findViewById(R.id.aqi_text);
            lineView = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
