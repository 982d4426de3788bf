/*
 * Binds a list of daily forecasts to comparison rows showing a relative day label, weather icon,
 * condition text, temperature range, wind and an AQI level with a coloured bar under it.
 * onBindViewHolder picks day or night fields from the row's date and, for today, from the sunrise
 * and sunset check. When the day and night conditions differ, it joins them with "转". The
 * constructor swaps a null list for an empty one, so getItemCount never dereferences null.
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

import app.util3.DateUtil;
import app.util3.DensityUtils;
import app.util3.StringUtils;
import app.util3.TimeWindowUtils;
import app.util3.WeatherUtils;
import app.weather.city.DateFormatUtil;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherIconMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContrastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ForecastDay> items;
    public LayoutInflater inflater;
    /**
     * Parses the yyyy-MM-dd date string of each forecast during binding.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public ContrastAdapter(Context context, List<ForecastDay> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = list;
        if (items == null) {
            items = new ArrayList<>();
        }

    }


    @Override
    public int getItemCount() {

        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.weather_collect_contrast_item, parent, false);
        // ContrastViewHolder unboxes this tag as an int in its constructor, so it has to be set
        // first.
        v.setTag(viewType);
        return new ContrastViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        ContrastViewHolder holder = (ContrastViewHolder) holder2;

        holder.itemView.setTag(position);


        ForecastDay day = items.get(position);

        if (day == null) {
            return;
        }

        // Result of TimeWindowUtils.isAllowedNow for the sunrise and sunset times; only today's
        // row reads it, taking the day branch when it is true.
        Boolean hasSun = TimeWindowUtils.isAllowedNow(day.getSunrise(), day.getSunset());
        // These are the defaults kept when the date is blank or has no dash: day icon, day
        // condition alone, and day wind direction and power joined without the "0级" substitution.
        int iconId = Integer.valueOf(day.getImgDay());
        String dayCondition = day.getConditionDay();
        String nighText = dayCondition;
        String wind = day.getWindDirectionDay() + day.getWindPowerDay();

        String dateStr = day.getDate();
        if (!StringUtils.isBlank(dateStr) && dateStr.contains("-")) {

            // If parsing fails, date stays null and c keeps the current time, so the row is
            // labelled as today.
            Date date = null;
            try {
                date = dateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            if (date != null) {
                c.setTime(date);
            }


            nighText = day.getConditionNight();
            // As the branch comments show, with c compared against now, 0 means today, 1 yesterday
            // and -1 tomorrow; any other difference gets a month-day label.
            int diffDay = DateUtil.compareDays(c, Calendar.getInstance());
            if (diffDay == 0) {//今天
                holder.dateText.setText("今天");

                // In daylight, today's row shows the day icon and wind plus the combined
                // condition. At night it shows the night icon and wind but only the night
                // condition.
                if (hasSun) {//白天
                    iconId = Integer.valueOf(day.getImgDay());
                    wind = day.getWindPowerDay();
                    // A power of exactly "0级" is displayed as "微风". The direction is then put in
                    // front, so the wind text reads direction followed by power.
                    if (!StringUtils.isBlank(wind) && wind.equals("0级")) {
                        wind = "微风";
                    }
                    wind = day.getWindDirectionDay() + wind;
                    // Example: day condition A and night condition B give "A转B"; equal conditions
                    // give just A.
                    if (!dayCondition.equals(nighText)) {
                        nighText = dayCondition + "转" + nighText;
                    } else {
                        nighText = dayCondition;
                    }
                } else {
                    iconId = Integer.valueOf(day.getImgNight());
                    wind = day.getWindPowerNight();
                    if (!StringUtils.isBlank(wind) && wind.equals("0级")) {
                        wind = "微风";
                    }
                    wind = day.getWindDirectionNight() + wind;
                }

            } else if (diffDay == 1) {//昨天

                wind = day.getWindPowerDay();

                if (!StringUtils.isBlank(wind) && wind.equals("0级")) {
                    wind = "微风";
                }
                wind = day.getWindDirectionDay() + wind;

                iconId = Integer.valueOf(day.getImgDay());
                if (!dayCondition.equals(nighText)) {
                    nighText = dayCondition + "转" + nighText;
                } else {
                    nighText = dayCondition;
                }
                holder.dateText.setText("昨天");
            } else if (diffDay == -1) {//明天
                wind = day.getWindPowerDay();

                if (!StringUtils.isBlank(wind) && wind.equals("0级")) {
                    wind = "微风";
                }
                wind = day.getWindDirectionDay() + wind;
                iconId = Integer.valueOf(day.getImgDay());
                if (!dayCondition.equals(nighText)) {
                    nighText = dayCondition + "转" + nighText;
                } else {
                    nighText = dayCondition;
                }
                holder.dateText.setText("明天");
            } else {//其他天
                wind = day.getWindPowerDay();

                if (!StringUtils.isBlank(wind) && wind.equals("0级")) {
                    wind = "微风";
                }
                wind = day.getWindDirectionDay() + wind;
                iconId = Integer.valueOf(day.getImgDay());
                if (!dayCondition.equals(nighText)) {
                    nighText = dayCondition + "转" + nighText;
                } else {
                    nighText = dayCondition;
                }
                // Calendar months are zero-based, hence the +1; both parts are padded to two
                // digits and joined by a dash.
                holder.dateText.setText(DateFormatUtil.padTwoDigits(c.get(Calendar.MONTH) + 1) + "-" + DateFormatUtil.padTwoDigits(c.get(Calendar.DAY_OF_MONTH)));
            }
        }

        holder.iconView.setBackgroundResource(WeatherIconMapper.getIconResource(iconId));
        holder.conditionText.setText(nighText);
        // The night temperature is shown first as the lower bound, then the day temperature, as
        // "night° ~ day°".
        holder.highLowText.setText(day.getTempNight() + "°" + " ~ " + day.getTempDay() + "°");

        holder.windText.setText(wind);


        // getValue must hold an integer AQI, or Integer.valueOf throws NumberFormatException and
        // the bind stops. Any "污染" in the level text is stripped before display.
        String text = WeatherUtils.getAqiLevelText(context, Integer.valueOf(day.getValue()));
        if (text.contains("污染")) {
            text = text.replace("污染", "");
        }
        holder.aqiText.setText(text);
        // The bar is as wide as the label's measured text at size 14 and 6 pixels tall, centred.
        // It is tinted with a drawable chosen from the same AQI value.
        float textWidth = DensityUtils.measureTextWidth(context, holder.aqiText.getText().toString(), 14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) textWidth, 6);
        layoutParams.gravity = Gravity.CENTER;
        holder.aqiLine.setLayoutParams(layoutParams);

        holder.aqiLine.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(Integer.parseInt(day.getValue())));

    }


    /**
     * Holds the seven views of one comparison row, looked up once per inflated layout; the
     * constructor needs the view-type tag set in onCreateViewHolder.
     */
    public class ContrastViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public ImageView iconView;
        public TextView conditionText;
        public TextView highLowText;
        public TextView windText;
        public TextView aqiText;
        public TextView aqiLine;

        public ContrastViewHolder(View v) {
            super(v);
            int elementId = (int) v.getTag();

            dateText = v.findViewById(R.id.date_text);
            iconView = v.findViewById(R.id.weather_icon);
            conditionText = v.findViewById(R.id.condition_text);
            highLowText = v.findViewById(R.id.high_low_temp_text);
            windText = v.findViewById(R.id.wind_text);
            aqiText = v.findViewById(R.id.aqi_text);
            aqiLine = v.findViewById(R.id.aqi_line);

        }

    }


}
