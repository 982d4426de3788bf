/*
 * Draws a horizontal strip of hourly forecasts, one column itemWidth wide per entry, showing the
 * hour label, weather icon, wind level with a rotated direction arrow and an air-quality label
 * underlined in its level's color, then a temperature curve with dots across the columns.
 * setShowData copies hourly entries from a CityWeather into items, inserts a "现在" entry for the
 * current hour, updates the sunrise and sunset hours, sets itemCount and invalidates. onMeasure
 * and onDraw both depend on itemCount, which starts at 0, so nothing is drawn and the width is 0
 * until setShowData has run with data.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qb.ad.sdk.R;

import app.weather.city.CurrentWeather;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherIconMapper;
import app.weather.city.CityWeather;
import app.weather.city.CityWeather.HourlyForecast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util3.DateUtil;
import app.util3.AndroidUtils;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

/**
 * 逐小时预报
 */
public class WeatherHourlyView extends View {

    /**
     * Parses each item's full time in onDraw, so it must match the format of getFullTime; a string
     * that fails to parse leaves the time null and the label gets text_color.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Context context;
    public Paint textPaint;
    public Paint linePaint;
    public Rect textBounds;
    /**
     * Size of items as of the last setShowData; onDraw and onMeasure iterate and size by this
     * value rather than by items.size().
     */
    public int itemCount = 0;
    /**
     * maxTemp and minTemp are recomputed in each onDraw from the item temperatures and bound the
     * vertical range of the curve.
     */
    public int maxTemp = 0;
    public int minTemp = 0;
    /**
     * Column width in pixels (55dp, set in init); every x position in onDraw is i * itemWidth plus
     * half a column.
     */
    public int itemWidth;

    /**
     * Device hour of day (0-23), captured in setShowData and compared with each forecast hour to
     * decide where the "现在" entry goes.
     */
    public int currentHour;

    /**
     * onDraw reads these to choose the night icon. setShowData sets them to today's sunset and
     * sunrise hours; they stay 18 and 6 when no forecast day matches today.
     */
    public int sunsetHour = 18;
    public int sunriseHour = 6;

    public WeatherHourlyView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WeatherHourlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WeatherHourlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Called from every constructor; builds the paints for the curve's shadow (strokePaint, a 3px
     * outline) and the dot shadows (fillPaint), and the null checks keep existing paints if it
     * runs again.
     */
    public final void init(){
        textBounds = new Rect();
        itemWidth = dp2px(context,55);
        if(strokePaint == null){
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(3f);
            strokePaint.setColor(getResources().getColor(R.color.color_black_20));
        }

        if(fillPaint == null){
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(getResources().getColor(R.color.shadow_color));
        }
    }

    /**
     * Returns the largest element; values must be non-empty because values[0] seeds the scan,
     * which is why onDraw only calls it when temp has entries.
     */
    public final int max(int[] values){
        int max = values[0];
        for (int temp: values){
            if(max < temp){
                max = temp;
            }
        }
        return max;
    }

    /**
     * Returns the smallest element, with the same non-empty requirement as max.
     */
    public final int min(int[] values){
        int min = values[0];
        for (int temp: values){
            if(min > temp){
                min = temp;
            }
        }
        return min;
    }


    /**
     * Entries drawn left to right, one per column; filled only by setShowData and may contain the
     * inserted "现在" entry.
     */
    public List<HourlyForecast> items = new ArrayList<>();

    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * Draws in two passes: the first loop draws each column's label, icon, wind and air-quality
     * rows and collects temperatures; the second places each temperature between 55dp (maximum)
     * and 80dp (minimum) and draws the curve segment to the next column. When every temperature is
     * equal the second pass is skipped, so no temperature text or curve appears.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(context, 10));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#D5B82F"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5.0f);
        getWidth();
        getHeight();

        // Temperatures gathered in the first pass for the chart range; each item's temp must be an
        // integer string or Integer.valueOf throws.
        int[] temp = new int[itemCount];
        int i = 0;

        for (i = 0;i < itemCount;i ++){
            HourlyForecast item = items.get(i);
            temp[i] = Integer.valueOf(item.getTemp());
            Date time = null;
            String stringTime = item.getFullTime();
            if(!StringUtils.isBlank(stringTime)) {
                try {
                    time = dateFormat.parse(stringTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String hour = item.getHour();
            String label;

            // The "现在" entry always uses black; other hours are black only when their parsed full
            // time is later than now, otherwise text_color, which includes hours whose time could
            // not be parsed.
            if(!StringUtils.isBlank(hour) && hour.equals("现在")){
                textPaint.setColor(context.getResources().getColor(R.color.black));
                label = "现在";
            }else {
                if (time != null && time.getTime() > Calendar.getInstance().getTimeInMillis()) {
                    textPaint.setColor(context.getResources().getColor(R.color.black));
                } else {
                    textPaint.setColor(context.getResources().getColor(R.color.text_color));
                }
                label = item.getHour() + ":00";
            }
            textPaint.setTextSize(dp2px(context, 12));
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            float dx = textBounds.width();
            // Centres the label in column i: with itemWidth 110px and a 30px-wide label in column
            // 2, x = 220 + 55 - 15 = 260; the baseline sits 10dp from the top.
            canvas.drawText(label, i * itemWidth + itemWidth / 2 - dx / 2, dp2px(context, 10), textPaint);
            textPaint.setColor(context.getResources().getColor(R.color.text_color));
            String imgid = item.getIconDay();
            // Hours after sunsetHour or at or before sunriseHour use the night icon; with the
            // defaults 18 and 6, hours 19 and 6 get it while 18 keeps the day icon. The "现在" entry
            // skips this check, and both its icons hold the current icon.
            if (!hour.equals("现在")) {
                if (Integer.valueOf(hour) > sunsetHour || Integer.valueOf(hour) <= sunriseHour) {
                    imgid = item.getIconNight();
                }
            }
            Drawable drawable = ContextCompat.getDrawable(context, WeatherIconMapper.getIconResId(Integer.valueOf(imgid)));
            // The cast requires the mapped icon resource to be a BitmapDrawable; any other
            // drawable type throws ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            int bitmapWidth = bitmap.getWidth(); //获取图片宽
            int bitmapHeight = bitmap.getHeight(); //获取图片高
            // Scales the icon to 30 density units tall whatever its bitmap size: a 90px-tall
            // bitmap with a density factor of 3 gives 3 * 30 / 90 = 1.0.
            float bitmapScale = AndroidUtils.getScreenDensity(context) * 30 / bitmapHeight;
            Matrix m1 = new Matrix();
            m1.postScale(bitmapScale, bitmapScale);
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m1, true);
            canvas.drawBitmap(tempBitmap, i * itemWidth + itemWidth / 2 - tempBitmap.getWidth() / 2, dp2px(context, 12), textPaint);

            String wind = item.getWindDir();
            textPaint.getTextBounds(wind, 0, wind.length(), textBounds);
            textBounds.width();
            int dxc = itemWidth / 2;
            dp2px(context, 125);

            // The wind speed string is parsed as a float and turned into a level by
            // WeatherUtils.getUvIndex; level 0 is shown as "微风" instead of "0级".
            String speed = WeatherUtils.getUvIndex(Float.valueOf(item.getWindSpeed())) + "级";
            if(!StringUtils.isBlank(speed) && speed.equals("0级")){
                speed = "微风";
            }
            textPaint.getTextBounds(speed, 0, speed.length(), textBounds);
            textPaint.setColor(context.getResources().getColor(R.color.text_color));
            textPaint.setTextSize(dp2px(context, 13));
            float dxs = textBounds.width();
            canvas.drawText(speed, i * itemWidth + itemWidth / 2 - dxs / 2, dp2px(context, 110), textPaint);
            int imgsrc = R.drawable.wind;
            int degree = 0;
            // Uses the direction arrow and rotates it clockwise from north in 45-degree steps
            // according to the wind direction name; north and unrecognised names stay at 0
            // degrees.
            if (!StringUtils.isBlank(speed) && !speed.equals("0级")) {
                imgsrc = R.drawable.wind_direction_hour;
                wind = item.getWindDir();
                degree = 0;
                if (!StringUtils.isBlank(wind) && !wind.equals("北风")) {//北风0
                    if (wind.equals("东北风")) {//东北风45
                        degree = 45;
                    } else if (wind.equals("东风")) {//东风90
                        degree = 90;
                    } else if (wind.equals("东南风")) {//东南风135
                        degree = 135;
                    } else if (wind.equals("南风")) {//南风180
                        degree = 180;
                    } else if (wind.equals("西南风")) {//西南风225
                        degree = 225;
                    } else if (wind.equals("西风")) {//西风270
                        degree = 270;
                    } else if (wind.equals("西北风")) {//西北风315
                        degree = 315;
                    }
                }
            }

            drawable = ContextCompat.getDrawable(context, imgsrc);
            Bitmap bitmapzp = ((BitmapDrawable) drawable).getBitmap();
            int bitmapWidthzp = bitmapzp.getWidth(); //获取图片宽
            int bitmapHeightzp = bitmapzp.getHeight(); //获取图片高
            Matrix matrixzp = new Matrix();
            matrixzp.setRotate(degree);
            Bitmap tempBitmapzp = Bitmap.createBitmap(bitmapzp, 0, 0, bitmapWidthzp, bitmapHeightzp, matrixzp, false);
            // The arrow's top sits at 100dp, and it is shifted left of the column centre by half
            // its unrotated width and by the speed text width, then 2dp back to the right.
            canvas.drawBitmap(tempBitmapzp, i * itemWidth + itemWidth / 2 - bitmapWidthzp / 2 - dxs + dp2px(context, 2), dp2px(context, 100), textPaint);

            String aqi = item.getAqi();

            // The item's aqi must be an integer string; it selects both the underline color
            // resource and the level text, from which any "污染" substring is removed.
            int aqiColor = WeatherUtils.getAqiColor(Integer.parseInt(aqi));
            float ddy = dp2px(context, 122);
            String aqiTxt = WeatherUtils.getAqiLevelText(context, Integer.parseInt(aqi));
            if(!StringUtils.isBlank(aqiTxt) && aqiTxt.contains("污染")){
                aqiTxt = aqiTxt.replace("污染","");
            }
            textPaint.setColor(context.getResources().getColor(R.color.text_color));
            textPaint.setTextSize(dp2px(context,12));
            textPaint.getTextBounds(aqiTxt, 0, aqiTxt.length(), textBounds);
            float idx = textBounds.width();
            float aqiDy = textBounds.height();
            // The text baseline is 122dp plus 35% of the text height, and the colored underline
            // below runs from the text's left edge to 5px past its right edge.
            canvas.drawText(aqiTxt, i  * itemWidth + itemWidth / 2 - idx / 2, ddy + aqiDy * 0.35f, textPaint);

            // This local Paint hides the linePaint field only inside the loop; the field, set up
            // at the top of onDraw, is the one the curve pass uses.
            Paint linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(context.getResources().getColor(aqiColor));
            linePaint.setStrokeWidth(dp2px(context,2));
            canvas.drawLine((float) (i * itemWidth + itemWidth / 2 - idx / 2), ddy + aqiDy - 3, (float) (i * itemWidth + itemWidth / 2 + idx / 2 + 5), ddy + aqiDy - 3, linePaint);
        }
        // With no items, maxTemp and minTemp keep whatever values they had before.
        if(temp.length > 0) {
            maxTemp = max(temp);
            minTemp = min(temp);
        }

        int span = maxTemp - minTemp;
        // A span of 0 would divide by zero in the scale below, so drawing stops after the columns.
        if (span <= 0) {
            return;
        }
        // dp2px returns an int, so this is integer division: 60px over a span of 7 gives 8, not
        // 8.57.
        float px = dp2px(context, 20) / span;
        List<ChartPoint> pointList = new ArrayList<>();
        textPaint.setColor(context.getResources().getColor(R.color.text_color));
        for (i = 0; i < itemCount; ) {
            textPaint.setColor(context.getResources().getColor(R.color.text_color));
            HourlyForecast item = items.get(i);
            float y = 0;
            int itemTemp = Integer.valueOf(item.getTemp());
            // The maximum sits at 55dp and the minimum at 80dp; values in between sit at 80dp
            // minus (temp - min) * px. At density 3 with min 10, max 17 and px 8, a temperature of
            // 14 lands at 240 - 32 = 208px.
            if (itemTemp < maxTemp && itemTemp > minTemp) {
                y = dp2px(context, 80) - (itemTemp - minTemp) * px;
            } else if (itemTemp == maxTemp) {
                y = dp2px(context, 55);
            } else if (itemTemp == minTemp) {
                y = dp2px(context, 80);
            }
            float x = i * itemWidth + itemWidth / 2;
            pointList.add(new ChartPoint(x, y));
            String itemTempStr = itemTemp + "°";
            textPaint.getTextBounds(itemTempStr, 0, itemTempStr.length(), textBounds);
            float txtDx = textBounds.width();
            // The temperature text's baseline is the point itself, so the text sits above the
            // curve, which is drawn 5dp lower at y1.
            canvas.drawText(itemTempStr, pointList.get(i).getX() - txtDx / 2, pointList.get(i).getY(), textPaint);
            textPaint.setColor(Color.parseColor("#D5B82F"));
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(3);
            linePaint.setColor(Color.parseColor("#D5B82F"));

            float y1 = y + dp2px(context, 5);
            int color1 = WeatherUtils.getTemperatureColor(itemTemp);
            int nextItemTemp = 0;
            // i advances here, not in the for header, so the next item's y can be computed for the
            // segment; the last item gets only its dots and no segment.
            i++;
            if (i < items.size()) {
                nextItemTemp = Integer.valueOf(items.get(i).getTemp());
                if (nextItemTemp < maxTemp && nextItemTemp > minTemp) {
                    y = dp2px(context, 80) - (nextItemTemp - minTemp) * px;
                } else if (nextItemTemp == maxTemp) {
                    y = dp2px(context, 55);
                } else if (nextItemTemp == minTemp) {
                    y = dp2px(context, 80);
                }

                float x1 = i * itemWidth + itemWidth / 2;
                float y2 = y + dp2px(context, 5);

                //画曲线
                Path mPath    = new Path();
                mPath.moveTo(x, y1);
                // Both control points use x = i * itemWidth, the boundary between the two columns,
                // so each segment is an S-curve that levels out there; the gradient runs from this
                // temperature's color to the next one's.
                mPath.cubicTo(i * itemWidth, y1, i * itemWidth, y2, x1, y2);
                int color2 = WeatherUtils.getTemperatureColor(nextItemTemp);
                LinearGradient gradient = new LinearGradient(x, y1, x1, y2,
                        getResources().getColor(color1),
                        getResources().getColor(color2),
                        Shader.TileMode.CLAMP);


                linePaint.setShader(gradient);
                canvas.drawPath(mPath, linePaint);

                // The same segment, shifted down by 3 density units, is stroked with strokePaint
                // as a shadow; fillPaint later draws a matching shadow dot under each point.
                Path mPath2    = new Path();
                mPath2.moveTo(x, 3 * AndroidUtils.getScreenDensity(context) + y1);
                mPath2.cubicTo(i * itemWidth, y1 + 3 * AndroidUtils.getScreenDensity(context), i * itemWidth, y2 + 3 * AndroidUtils.getScreenDensity(context), x1, y2 + 3 * AndroidUtils.getScreenDensity(context));
                canvas.drawPath(mPath2, strokePaint);

            }

            canvas.drawCircle(x, 3 * AndroidUtils.getScreenDensity(context) + y1, dp2px(context, 3), fillPaint);

            // The dot in the temperature's own color is drawn after the line and its shadow, so it
            // sits on top of the line ends.
            textPaint.setColor(context.getResources().getColor(color1));
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y1, dp2px(context, 3), textPaint);
        }
    }


    /**
     * Replaces whatever super.onMeasure set: the width is one column per item and the height is a
     * fixed 140dp, whatever the parent's constraints.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int H = itemCount * itemWidth;
        int h = (int) dp2px(context, 140);

        setMeasuredDimension(H, h);
    }

    /**
     * Returns without changes when hourly is null or empty, so items, itemCount and the sun hours
     * keep their previous values.
     */
    public void setShowData(CityWeather body) {
        final List<HourlyForecast> hourly = body.getHourly();
        if(hourly == null || hourly.size() == 0){
            return;
        }
        List<ForecastDay> forecastDay = body.getForecasts();
        // Looks for the forecast day whose "-"-separated year-month-day date is today and takes
        // the hours of its sunset and sunrise; the search runs only when there are at least two
        // forecast days.
        if(forecastDay != null && forecastDay.size() > 1){
            for(ForecastDay day: forecastDay){
                String date = day.getDate();
                if(!StringUtils.isBlank(date) && date.contains("-")) {
                    String[] dateNums = date.split("-");
                    Calendar dayCalendar = Calendar.getInstance();
                    dayCalendar.set(Calendar.YEAR, Integer.parseInt(dateNums[0]));
                    dayCalendar.set(Calendar.MONTH, Integer.parseInt(dateNums[1]) - 1);
                    dayCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateNums[2]));
                    if (DateUtil.daysBetween(dayCalendar, Calendar.getInstance()) == 0) {
                        Calendar calendartemp = Calendar.getInstance();
                        // Only the first day that matches today counts.
                        calendartemp.setTime(DateUtil.parseTime(day.getSunset()));
                        sunsetHour = calendartemp.get(Calendar.HOUR_OF_DAY);
                        calendartemp.get(Calendar.MINUTE);

                        Calendar calendartemp2 = Calendar.getInstance();
                        calendartemp2.setTime(DateUtil.parseTime(day.getSunrise()));
                        sunriseHour = calendartemp2.get(Calendar.HOUR_OF_DAY);
                        calendartemp2.get(Calendar.MINUTE);
                        break;
                    }
                }
            }
        }
        items.clear();

        HourlyForecast current = null;
        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.HOUR_OF_DAY);

        int len = hourly.size();
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean flag = true;
        // Copies every hourly entry in order and, right after the first one whose hour equals
        // currentHour, inserts a "现在" entry built from the current conditions; with hours 14, 15,
        // 16 at 15:20 the list becomes 14, 15, 现在, 16. flag allows only the first match, and
        // nothing is inserted when getCurrent returns null.
        for(int i = 0; i < len; i++){
            current = hourly.get(i);
            // Hour strings must be integers; Integer.parseInt throws on anything else.
            int hour = Integer.parseInt(current.getHour());
            items.add(current);
            if(flag && hour == currentHour){
                CurrentWeather currentWeather = body.getCurrent();
                if(currentWeather != null) {
                    HourlyForecast forecastCurrent = new HourlyForecast();
                    forecastCurrent.setHour("现在");
                    forecastCurrent.setIconDay(currentWeather.getIcon());
                    forecastCurrent.setIconNight(currentWeather.getIcon());
                    forecastCurrent.setTemp(currentWeather.getTemperature());
                    forecastCurrent.setAqi(currentWeather.getValue());
                    forecastCurrent.setWindDir(currentWeather.getWindDirection());
                    forecastCurrent.setWindSpeed(currentWeather.getWindSpeed());
                    items.add(forecastCurrent);
                }
                flag = false;
            }
        }

        itemCount = items.size();
        if (itemCount == 0) return;
        this.invalidate();
    }

    /**
     * Converts dp to pixels with rounding: 55dp at density 2.75 gives (int)(151.25 + 0.5) = 151.
     */
    public final int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Pixel position of one temperature point; onDraw reads back the point it has just added to
     * place the temperature text.
     */
    public class ChartPoint {
        public float x, y;

        public ChartPoint(float x , float y) {
            this.x = x;
            this.y = y;
        }
        public float getX() {
            return x;
        }
        public float getY() {
            return y;
        }

    }


}
