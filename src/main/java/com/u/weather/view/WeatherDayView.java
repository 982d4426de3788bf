/*
 * Draws a multi-day forecast chart, one column of itemWidth pixels (55dp) per day, from the
 * ForecastDay list that setShowData stores. onMeasure sizes the view from dataCount, so a new list
 * needs a new layout before it draws at the right width. onDraw draws each column's text, icons,
 * wind and air-quality rows. It then takes the extremes of the day and night temperatures and
 * plots two smoothed curves with shadows and dots. textPaint is shared by every step, and each
 * step resets the colour, size and style it needs, so the order of steps in onDraw matters.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qb.ad.sdk.R;

import app.weather.city.DateFormatUtil;
import app.weather.city.ForecastDay;
import app.weather.city.WeatherIconMapper;
import app.weather.city.CityWeather;

import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.StringUtils;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherDayView extends View {

    /**
     * Kept for dpToPx, resources and drawables; every constructor sets it before initPaints runs,
     * because initPaints uses it.
     */
    public Context context;
    public List<ForecastDay> data;
    public Paint textPaint;
    public Paint linePaint;
    public Paint highDashPaint;
    public Paint highDotPaint;
    public Paint lowDashPaint;
    public Paint lowDotPaint;
    public int viewWidth;
    /**
     * Mirrors data.size(); set only by setShowData and read by onMeasure and every loop in onDraw.
     */
    public int dataCount = 0;
    /**
     * Set in onDraw from the highest day temperature and the lowest night temperature; when the
     * list is empty they keep their previous values.
     */
    public int maxValue = 0;
    public int minValue = 0;
    /**
     * Scratch rectangle that every text measurement in onDraw overwrites, so its contents are
     * valid only right after a getTextBounds call.
     */
    public Rect textBounds;
    /**
     * Column width in pixels, set once in initPaints; for example, 55dp at density 2 is 110px.
     */
    public int itemWidth;

    public WeatherDayView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public WeatherDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public WeatherDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * Builds every Paint once, from each constructor; the null checks always pass on that first
     * call, so all four shadow paints are created.
     */
    public final void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        //先设置string大小.
        textPaint.setTextSize(dpToPx(context, 10));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#D5B82F"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width for the gradient temperature curves; the colour set here is replaced by a
        // shader in onDraw.
        linePaint.setStrokeWidth(5);
        if (highDashPaint == null) {
            highDashPaint = new Paint();
            highDashPaint.setAntiAlias(true);
            highDashPaint.setDither(true);
            highDashPaint.setStyle(Paint.Style.STROKE);
            highDashPaint.setStrokeWidth(3);
            highDashPaint.setColor(getResources().getColor(R.color.high_shadow_color));
        }
        if (highDotPaint == null) {
            highDotPaint = new Paint();
            highDotPaint.setAntiAlias(true);
            highDotPaint.setDither(true);
            highDotPaint.setStyle(Paint.Style.FILL);
            highDotPaint.setColor(getResources().getColor(R.color.high_shadow_color));
        }
        if (lowDashPaint == null) {
            lowDashPaint = new Paint();
            lowDashPaint.setAntiAlias(true);
            lowDashPaint.setDither(true);
            lowDashPaint.setStyle(Paint.Style.STROKE);
            lowDashPaint.setStrokeWidth(3);
            lowDashPaint.setColor(getResources().getColor(R.color.low_shadow_color));
        }
        if (lowDotPaint == null) {
            lowDotPaint = new Paint();
            lowDotPaint.setAntiAlias(true);
            lowDotPaint.setDither(true);
            lowDotPaint.setStyle(Paint.Style.FILL);
            lowDotPaint.setColor(getResources().getColor(R.color.low_shadow_color));
        }
        // 用于获取string的宽高,以便居中显示.
        textBounds = new Rect();
        itemWidth=dpToPx(context,55);
    }

    /**
     * Precondition: pop must have at least one element, since pop[0] seeds the result; onDraw
     * checks the array length before calling this or max.
     */
    public final int min(int[] pop) {
        int min = pop[0];
        for (int po : pop) {
            if (min > po) {
                min = po;
            }
        }
        return min;
    }

    public final int max(int[] pop) {
        int max = pop[0];
        for (int po : pop) {
            if (max < po) {
                max = po;
            }
        }
        return max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is read on every draw so the top rule spans the whole view.
        viewWidth = getWidth();
        getHeight();

        this.textPaint.setColor(getResources().getColor(R.color.white_3));
        this.textPaint.setStrokeWidth(dpToPx(context, 0.5f));
        // Thin 0.5dp rule across the full width at 10dp, drawn with textPaint's stroke.
        canvas.drawLine(0, dpToPx(context, 10), viewWidth, dpToPx(context, 10), this.textPaint);

        //画虚线

        this.textPaint.setAntiAlias(true);
        // Dashes of 4px on, 4px off; this effect is never cleared, so it stays on textPaint for
        // the rest of onDraw and for later draws.
        this.textPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        this.textPaint.setStyle(Paint.Style.STROKE);
        for (int index = 0; index < dataCount; index++) {
            Path path = new Path();
            // Each separator sits on the right edge of column index, from 10dp down to 450dp.
            path.moveTo(itemWidth * (index + 1), dpToPx(context, 10));
            path.lineTo(itemWidth * (index + 1), dpToPx(context, 450));
            canvas.drawPath(path, this.textPaint);
        }
        //画高低温
        this.textPaint.setTextSize(dpToPx(context, 13));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(context.getResources().getColor(R.color.text_color));
        // Filled during the label loop and used after it to find the temperature extremes for the
        // curves; tempDay and tempNight must be integer strings, or Integer.valueOf throws.
        int[] maxs = new int[dataCount];
        int[] mins = new int[dataCount];
        for (int index = 0; index < dataCount; index++) {
            ForecastDay forecastDay = data.get(index);
            maxs[index] = Integer.valueOf(forecastDay.getTempDay());
            mins[index] = Integer.valueOf(forecastDay.getTempNight());
            //星期在第一行.
            String date = forecastDay.getDate();
            if (!StringUtils.isBlank(date)) {
                // Dates are expected as year-month-day split on '-'; the parsed values replace
                // year, month and day, and the time of day stays at now.
                if (date.contains("-")) {
                    String[] weekday = date.split("-");
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, Integer.parseInt(weekday[0]));
// 因为月份是0--11,所以传入同等的数必须减去1.
                    cal.set(Calendar.MONTH, Integer.parseInt(weekday[1]) - 1);
                    cal.set(Calendar.DATE, Integer.parseInt(weekday[2]));
                    String week_name = "";
                    boolean difone = false;
                    // With the labels chosen below, 0 gives the today string, 1 the yesterday
                    // string and -1 the tomorrow string; any other gap shows the weekday name.
                    int days = DateUtil.daysBetween(cal, Calendar.getInstance());
                    if (days == 0) {
                        week_name = context.getResources().getString(R.string.today);
                    } else if (days == 1) {
                        difone = true;
                        week_name = context.getResources().getString(R.string.yesterday);
                    } else {
                        if (days == -1) {
                            week_name = context.getResources().getString(R.string.tomorrow);
                        } else {
                            week_name = DateFormatUtil.getWeekName(context, cal.get(Calendar.DAY_OF_WEEK));
                        }
                    }
                    // Only the yesterday column uses text_color; all other labels are black.
                    if (difone) {
                        this.textPaint.setColor(context.getResources().getColor(R.color.text_color));
                    } else {
                        this.textPaint.setColor(context.getResources().getColor(R.color.black));
                    }
                    this.textPaint.setTextSize(dpToPx(context, 13));
                    this.textPaint.getTextBounds(week_name, 0, week_name.length(), textBounds);
                    float strwidth = textBounds.width();
                    // Centres text in its column: column start plus half a column minus half the
                    // text width, e.g. 110*1 + 55 - 40/2 = 145px for a 40px label in the second
                    // column.
                    canvas.drawText(week_name, itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 13), this.textPaint);
                    this.textPaint.setTextSize(dpToPx(context, 11));
                    //日期.(星期下面)
                    if (weekday.length > 2) {
                        // Shows month/day exactly as written in the date string, at 11dp, 20dp
                        // below the weekday line.
                        this.textPaint.getTextBounds(weekday[1] + "/" + weekday[2], 0, (weekday[1] + "/" + weekday[2]).length(), textBounds);
                        strwidth = textBounds.width();
                        canvas.drawText(weekday[1] + "/" + weekday[2], itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 33), this.textPaint);
                    }
                }
            }

            //天气状况
            this.textPaint.setTextSize(dpToPx(context, 14));
            this.textPaint.getTextBounds(forecastDay.getConditionDay(), 0, (forecastDay.getConditionDay()).length(), textBounds);
            float strwidth = textBounds.width();
            canvas.drawText(forecastDay.getConditionDay(), itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 55), this.textPaint);

            //天气图标
            String dayIcon = forecastDay.getImgDay();
            // getIconRes turns the numeric icon code into a drawable id; the drawable must be
            // bitmap-backed for the cast to work.
            Bitmap iconBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, WeatherIconMapper.getIconRes(Integer.valueOf(dayIcon)))).getBitmap();
            int width = iconBitmap.getWidth();//获取位图的宽
            int height = iconBitmap.getHeight();//获取位图的高
            // Scales the icon to 30dp tall whatever its source size; e.g. density 3 and a 120px
            // bitmap give 90/120 = 0.75, so the icon is drawn 90px tall.
            float scale = 30.0F * AndroidUtils.getScreenDensity(context) / height;
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            // A new scaled bitmap is built for each icon on every draw.
            Bitmap bitmap = Bitmap.createBitmap(iconBitmap, 0, 0, width, height, m, true);
            canvas.drawBitmap(bitmap, itemWidth * index + itemWidth / 2 - bitmap.getWidth() / 2, dpToPx(context, 60), this.textPaint);

//        夜晚状态
            this.textPaint.setTextSize(dpToPx(context, 14));
            this.textPaint.getTextBounds(forecastDay.getConditionNight(), 0, (forecastDay.getConditionNight()).length(), textBounds);
            strwidth = textBounds.width();
            // The night block sits below the temperature curves: night icon at 225dp, its text
            // baseline at 273dp.
            canvas.drawText(forecastDay.getConditionNight(), itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 273), this.textPaint);

            String nightIcon = forecastDay.getImgNight();
            iconBitmap =((BitmapDrawable) ContextCompat.getDrawable(context, WeatherIconMapper.getIconRes(Integer.valueOf(nightIcon)))).getBitmap();
             width = iconBitmap.getWidth();
             height = iconBitmap.getHeight();
            scale = 30.0F * AndroidUtils.getScreenDensity(context) / height;
            m = new Matrix();
            m.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(iconBitmap, 0, 0, width, height, m, true);
            canvas.drawBitmap(bitmap, itemWidth * index + itemWidth / 2 - bitmap.getWidth() / 2, dpToPx(context, 225), this.textPaint);
            //风向
            this.textPaint.setTextSize(dpToPx(context, 12));
            this.textPaint.setColor(context.getResources().getColor(R.color.text_color));
            String windDirect =  forecastDay.getWindDirectionDay();
            this.textPaint.getTextBounds(windDirect, 0, windDirect.length(), textBounds);
            strwidth = textBounds.width();
            // Wind direction at 292dp and wind power at 308dp, both at 12dp with text_color.
            canvas.drawText(windDirect, itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 292), this.textPaint);
            //风力
            String windSpeed =  forecastDay.getWindPowerDay();
            this.textPaint.getTextBounds(windSpeed, 0, windSpeed.length(), textBounds);
            strwidth = textBounds.width();
            canvas.drawText(windSpeed, itemWidth * index + itemWidth / 2 - strwidth / 2, dpToPx(context, 308), this.textPaint);

          
            //空气质量
            int QualityColor = WeatherUtils.getAqiColor(Integer.parseInt(forecastDay.getValue()));
            float QualityBottom = dpToPx(context, 322);
            String QualityText = WeatherUtils.getAqiLevelText(context, Integer.parseInt(forecastDay.getValue()));
            if (!StringUtils.isBlank(QualityText)) {
                // Removes that word from the level text so the label stays short in a narrow
                // column.
                if (QualityText.contains("污染")) {
                    QualityText = QualityText.replace("污染", "");
                }
            }
            this.textPaint.setTextSize(dpToPx(context, 12));
            this.textPaint.getTextBounds(QualityText, 0, (QualityText).length(), textBounds);
            float QualityTextWidth = textBounds.width();
            float QualityTextHeight = textBounds.height();
            // The baseline is QualityBottom plus 35% of the text height, which puts the glyphs
            // just under the 322dp mark.
            canvas.drawText(QualityText, itemWidth/2 - QualityTextWidth/2+index*itemWidth, QualityTextHeight*0.35f + QualityBottom, this.textPaint);
            Paint lineDrawPaint = new Paint();
            lineDrawPaint.setAntiAlias(true);
            lineDrawPaint.setColor(context.getResources().getColor(QualityColor));
            lineDrawPaint.setStrokeWidth(dpToPx(context, 2));
            // Underline in the air-quality colour, 2dp thick, 3px above the text's bottom edge and
            // 5px wider than the text.
            canvas.drawLine(itemWidth/2-QualityTextWidth/2 + index * itemWidth, QualityBottom + QualityTextHeight-3, itemWidth/2+QualityTextWidth/2 +5 +index*itemWidth,QualityBottom+ QualityTextHeight-3, lineDrawPaint);
           
        }

        // An empty list skips max/min, which would otherwise read pop[0] of an empty array.
        if (maxs.length > 0) {
            maxValue = max(maxs);
            minValue = min(mins);
        }
        int allwidth = maxValue - minValue;
        // Stops before the curves when all temperatures are equal or no data exists, which also
        // avoids dividing by zero in the next step.
        if (allwidth <= 0) {
            return;
        }

        //总高度为100.
        float height = dpToPx(context, 100) / allwidth;
        List<Point2> maxYpoint = new ArrayList<>();
        List<Point2> minYpoint = new ArrayList<>();
        this.textPaint.setColor(context.getResources().getColor(R.color.text_color));
        // 计算各点坐标并画温度.
        for (int index = 0; index < dataCount; index++) {
            float showlength = 0;
       
            ForecastDay forecastDay = data.get(index);
            int valueH = Integer.valueOf(forecastDay.getTempDay());
            // Maps a temperature between the extremes to 205dp minus its offset above the minimum;
            // the maximum is pinned at 110dp and the minimum at 205dp. At density 2 with min 10
            // and scale 13, 20° gives 410 - 130 = 280px. A value that fits neither branch keeps y
            // at 0.
            if (valueH < maxValue && valueH > minValue) {
                showlength = dpToPx(context, 205) - (valueH - minValue) * height;
            } else {
                if (valueH == maxValue) {
                    showlength = dpToPx(context, 110);
                } else if (valueH == minValue) {
                    showlength = dpToPx(context, 205);
                }
            }

            // Points are added in column order, so index i in maxYpoint and minYpoint matches
            // data.get(i).
            maxYpoint.add(new Point2(itemWidth * index + itemWidth / 2, showlength));
            this.textPaint.getTextBounds(valueH + "°", 0, (valueH + "°").length(), textBounds);
            float strwidth = textBounds.width();
            // High labels sit 8dp above their point; low labels sit 16dp below theirs, so the two
            // curves' labels point away from each other.
            canvas.drawText(valueH + "°", maxYpoint.get(index).getX() - strwidth / 2, maxYpoint.get(index).getY() - dpToPx(context, 8), this.textPaint);
            showlength = 0;
            //晚上温度
            valueH = Integer.valueOf(forecastDay.getTempNight());
            if (valueH < maxValue && valueH > minValue) {
                showlength = dpToPx(context, 205) - (valueH - minValue) * height;
            } else {
                if (valueH == maxValue) {
                    showlength = dpToPx(context, 110);
                } else if (valueH == minValue) {
                    showlength = dpToPx(context, 205);
                }
            }
            minYpoint.add(new Point2(itemWidth * index + itemWidth / 2, showlength));
            this.textPaint.getTextBounds(valueH + "°", 0, (valueH + "°").length(), textBounds);
            strwidth = textBounds.width();
            canvas.drawText(valueH + "°", minYpoint.get(index).getX() - strwidth / 2, minYpoint.get(index).getY() + dpToPx(context, 16), this.textPaint);
        }

        this.textPaint.setColor(Color.parseColor("#D5B82F"));
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setStrokeWidth(3);

        this.linePaint.setColor(Color.parseColor("#D5B82F"));

        // Draws, for each day, the segment to the next day's point, then that day's dots, for the
        // high curve and then the low curve.
        for (int i = 0; i < maxYpoint.size(); i++) {
            float x1 = maxYpoint.get(i).getX();
            float y1 = maxYpoint.get(i).getY();
            ForecastDay weatherData = data.get(i);
            //高温低温点颜色
            int color = WeatherUtils.getTemperatureColor(Integer.valueOf(weatherData.getTempDay()));
            // The last point has no following point, so it gets only dots and no segment.
            if (i + 1 < maxYpoint.size()) {
                float x2 = maxYpoint.get(i + 1).getX();
                float y2 = maxYpoint.get(i + 1).getY();
                Path path = new Path();//线的路径
                path.moveTo(x1, y1);
                /*
                 *使用具有两个控制点的三次贝塞尔曲线，
                 *控制点位于两列之间的分隔线上。
                 */
                path.cubicTo(itemWidth * (i + 1), y1, itemWidth * (i + 1), y2, x2, y2);
                int color2 = WeatherUtils.getTemperatureColor(Integer.valueOf(data.get(i + 1).getTempDay()));
                // The gradient runs from this day's temperature colour to the next day's, clamped
                // past the end points, so each segment blends between its two dots.
                LinearGradient lg = new LinearGradient(x1, y1, x2, y2,getResources().getColor(color),
                        getResources().getColor(color2), Shader.TileMode.CLAMP);
                this.linePaint.setShader(lg);
                canvas.drawPath(path, this.linePaint);

                Path path1 = new Path();
                // A copy of the segment shifted 3dp down, drawn with the shadow paint, gives the
                // curve a drop shadow.
                path1.moveTo(x1, y1 + 3 * AndroidUtils.getScreenDensity(context));
                path1.cubicTo(itemWidth * (i + 1), y1 + 3 * AndroidUtils.getScreenDensity(context), itemWidth * (i + 1), y2 + 3 * AndroidUtils.getScreenDensity(context), x2, y2 + 3 * AndroidUtils.getScreenDensity(context));
                canvas.drawPath(path1, highDashPaint);

            }
            // The shadow dot is drawn first, offset by 3dp, and the coloured 3dp dot is drawn on
            // top of it at the real point.
            canvas.drawCircle(x1, y1 + 3 * AndroidUtils.getScreenDensity(context), dpToPx(context, 3), highDotPaint);
            this.textPaint.setColor(context.getResources().getColor(color));
            this.textPaint.setStyle(Paint.Style.FILL);
            int round = dpToPx(context, 3);
            canvas.drawCircle(x1, y1, round, this.textPaint);

            x1 = minYpoint.get(i).getX();
            y1 = minYpoint.get(i).getY();
            int colorNeg = WeatherUtils.getTemperatureColor(Integer.valueOf(weatherData.getTempNight()));
            if (i + 1 < minYpoint.size()) {
                float x2 = minYpoint.get(i + 1).getX();
                float y2 = minYpoint.get(i + 1).getY();
                Path path = new Path();//线的路径
                path.moveTo(x1, y1);
                /*
                 *使用具有两个控制点的三次贝塞尔曲线，
                 *控制点位于两列之间的分隔线上。
                 */
                path.cubicTo(itemWidth * (i + 1), y1, itemWidth * (i + 1), y2, x2, y2);
                int color2 = WeatherUtils.getTemperatureColor(Integer.valueOf(data.get(i + 1).getTempNight()));
                LinearGradient lg = new LinearGradient(x1, y1, x2, y2, getResources().getColor(colorNeg),
                        getResources().getColor(color2), Shader.TileMode.CLAMP);
                this.linePaint.setShader(lg);
                canvas.drawPath(path, this.linePaint);


                Path pathNeg = new Path();
                pathNeg.moveTo(x1, y1 + 3 * AndroidUtils.getScreenDensity(context));
                pathNeg.cubicTo(itemWidth * (i + 1), y1 + 3 * AndroidUtils.getScreenDensity(context), itemWidth * (i + 1), y2 + 3 * AndroidUtils.getScreenDensity(context), x2, y2 + 3 * AndroidUtils.getScreenDensity(context));
                canvas.drawPath(pathNeg, lowDashPaint);
            }
            canvas.drawCircle(x1, y1 + 3 * AndroidUtils.getScreenDensity(context), dpToPx(context, 3), lowDotPaint);
            this.textPaint.setColor(context.getResources().getColor(colorNeg));
            this.textPaint.setStyle(Paint.Style.FILL);
            int round2 = dpToPx(context, 3);
            canvas.drawCircle(x1, y1, round2, this.textPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the column count, not from the parent's limits; no data gives width
        // 0. The height is fixed at 338dp, so anything drawn below that, such as the lower ends of
        // the separators, falls outside the view.
        int measuredWidth = itemWidth * dataCount;
        int measuredHeight = dpToPx(context, 338);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 坐标点.
     */
    public class Point2 {
        public float x;
        public float y;

        public Point2(float x, float y) {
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

  
    /**
     * Rounds to the nearest pixel for positive values; e.g. 55dp at density 2.75 gives 151.25 +
     * 0.5, truncated to 151.
     */
    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Asks for a new layout, since the width from onMeasure depends on dataCount, and a redraw. An
     * empty list returns without either.
     */
    public void setShowData(CityWeather cityWeather) {
        // data and dataCount are replaced before the empty check, so even an empty list replaces
        // what any later draw uses.
        data = cityWeather.getForecasts();
        dataCount = cityWeather.getForecasts().size();
        if (dataCount == 0) {
            return;
        }
        requestLayout();
        invalidate();

    }
}
