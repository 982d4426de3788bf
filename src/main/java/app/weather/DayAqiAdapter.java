/*
 * Shows one row per day with an AQI level label, a coloured bar sized to that label, and a date
 * and weekday label. Each bind handles the AQI value first, then the date. Rows whose date is
 * blank or has no dash get empty date labels and stop there. Past days use the secondary text
 * colour, today gets a translucent white background, and the other rows stay black on the selector
 * drawable. setItems swaps the list and redraws every row.
 */
package app.weather;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.util3.DateUtil;
import app.util3.DensityUtils;
import app.util3.StringUtils;
import app.util3.WeatherUtils;
import app.weather.city.DateFormatUtil;
import app.weather.city.ForecastDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayAqiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public final LayoutInflater inflater;
    public List<ForecastDay> items = new ArrayList<>();

    public DayAqiAdapter(Context context, List<ForecastDay> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public void setItems(List<ForecastDay> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = inflater.inflate(R.layout.day_aqi_item, parent, false);
        // DayAqiViewHolder unboxes this tag as an int, so it must be set before construction.
        v.setTag(viewType);
        return new DayAqiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        DayAqiViewHolder holder = (DayAqiViewHolder) holder1;
        holder.itemView.setTag(position);

        ForecastDay forecast = items.get(position);

        if (forecast == null) {
            return;
        }

        // A blank or negative value clears the label and its background. Otherwise the level text,
        // minus "污染", is shown. The bar below gets the AQI colour, the label's width measured at
        // size 12, and a height of 5 pixels.
        if (StringUtils.isBlank(forecast.getValue()) || Integer.parseInt(forecast.getValue()) < 0) {
            holder.aqiText.setText("");
            holder.aqiText.setBackgroundColor(Color.TRANSPARENT);
        } else {
            String aqiText = WeatherUtils.getAqiLevelText(context, Integer.parseInt(forecast.getValue()));
            if (StringUtils.isBlank(aqiText)) {

            } else {
                if (aqiText.contains("污染")) {
                    aqiText = aqiText.replace("污染", "");
                }
            }
            int color = WeatherUtils.getAqiColor(Integer.parseInt(forecast.getValue()));
            holder.aqiText.setText(aqiText);
            float textWidth = DensityUtils.measureTextWidth(context, holder.aqiText.getText().toString(), 12);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textWidth, 5);
            layoutParams.gravity = Gravity.CENTER;
            holder.lineView.setLayoutParams(layoutParams);
            holder.lineView.setBackgroundColor(context.getResources().getColor(color));
        }

        // This test is stricter than the one above. A value of 0 passes that branch and gets a
        // label but is hidden here, as are blank and negative values.
        if (!StringUtils.isBlank(forecast.getValue()) && Integer.parseInt(forecast.getValue()) > 0) {
            holder.aqiText.setVisibility(View.VISIBLE);
        } else {
            holder.aqiText.setVisibility(View.GONE);
        }

        // Reset on every bind, because the today branch below replaces the background and a
        // recycled row would otherwise keep it.
        holder.itemView.setBackgroundResource(R.drawable.forecast_item_selector);
        String dateStr = forecast.getDate();
        if (StringUtils.isBlank(dateStr) || !dateStr.contains("-")) {
            holder.dateText.setText("");
            holder.weekText.setText("");
            return;
        }

        // A yyyy-MM-dd string splits into year, month and day parts. The date label shows month
        // and day as MM/dd, keeping any zero padding from the source.
        String[] da = dateStr.split("-");
        if (da.length > 2) {
            holder.dateText.setText(da[1] + "/" + da[2]);
        }


        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.parseInt(da[0]));
        // Calendar months are zero-based, so a month part of "05" is stored as 4.
        c.set(Calendar.MONTH, Integer.parseInt(da[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(da[2]));


        String week = "";
        // With c compared against now, 0 is today, 1 yesterday and -1 tomorrow. Any other
        // difference shows the weekday name for DAY_OF_WEEK.
        int diffDay = DateUtil.compareDays(c, Calendar.getInstance());
        if (diffDay == 0) {
            week = context.getResources().getString(R.string.today);
            holder.itemView.setBackgroundColor(Color.parseColor("#40ffffff"));
        } else if (diffDay == 1) {
            week = context.getResources().getString(R.string.yesterday);

        } else if (diffDay == -1) {
            week = context.getResources().getString(R.string.tomorrow);
        } else {
            week = DateFormatUtil.getWeekName(context, c.get(Calendar.DAY_OF_WEEK));
        }
        // Only positive differences, which are past days, get the text_color shade; today and
        // later days are black.
        if (diffDay > 0) {
            holder.weekText.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            holder.weekText.setTextColor(context.getResources().getColor(R.color.black));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.weekText.setText(week);

    }


    /**
     * Holds the week, date, AQI label and bar views; the constructor needs the view-type tag set
     * in onCreateViewHolder.
     */
    public class DayAqiViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText;
        public TextView dateText;
        public TextView aqiText;
        public TextView lineView;

        public DayAqiViewHolder(View itemView) {
            super(itemView);
            int elementId = (int) itemView.getTag();
            weekText = (TextView) itemView.findViewById(R.id.week);
            dateText = (TextView) itemView.findViewById(R.id.date);
            aqiText = (TextView) itemView.findViewById(R.id.aqi_text);
            lineView = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
