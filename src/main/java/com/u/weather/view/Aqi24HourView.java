/*
 * Draws a scrollable 24-hour air-quality curve: a colored dot per hour joined by gradient
 * segments, hour labels, grid lines, and a tag showing the level at the scroll position. Each
 * hour's point, bounds, color resource, level and label come from a MapViewState in hourlyData.
 * setScrollProgress maps the scroll offset onto a grid of 140 px per hour starting at 80 px,
 * selects an hour and redraws. onDraw walks the hours and, for the selected one, interpolates the
 * tag's y along the curve. Nothing here assigns the paints, size fields or hourlyData, so they
 * must be set before measuring and drawing.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qb.ad.sdk.R;

import app.weather.city.MapViewState;

import java.util.List;

import app.util3.DensityUtils;
import app.util3.WeatherUtils;

public class Aqi24HourView  extends View {
    public static int hourCount = 24;
    public Paint curvePaint;
    public Paint dotPaint;
    public TextPaint valueTextPaint;
    public int width;
    public int height;
    public TextPaint gridPaint;
    public int scrollMax = 0;
    public int scrollProgress = 0;
    public List<MapViewState> hourlyData;
    public int selectedIndex = 0;
    public Aqi24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Aqi24HourView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the size always comes from the width and height fields.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * max must be nonzero, since getScrollBarX divides by it.
     */
    public void setScrollProgress(int offset , int max) {
        this.scrollMax  =  max;
        scrollProgress = offset;
        selectedIndex = findHourIndex(scrollProgress);

        invalidate();
    }
    public final void drawPoint(Canvas canvas, int index, MapViewState mapViewState) {
        Point point = mapViewState.point;
        // radius is passed to getColor as a color resource id.
        dotPaint.setColor(getResources().getColor(  mapViewState.radius  ));
        canvas.drawCircle(point.x, point.y, 10, dotPaint);
        canvas.drawLine(point.x, height - 60, point.x, height - 60 - DensityUtils.dip2px(getContext(), 3), gridPaint);

       if (selectedIndex == index) {
           // The tag follows the scroll x rather than the point's x, and its y is interpolated on
           // the curve, so it slides between hours.
           int  y = getAqiBarY();

            Drawable dra = ContextCompat.getDrawable(getContext(), R.drawable.hour_24_float);
            dra.setBounds(getScrollBarX(), y - DensityUtils.dip2px(getContext(), 24), getScrollBarX() + 140, y - DensityUtils.dip2px(getContext(), 4));
            dra.draw(canvas);
            Rect rect = new Rect(getScrollBarX(), y -  DensityUtils.dip2px(getContext(), 24), getScrollBarX() + 140, y -  DensityUtils.dip2px(getContext(), 6));
            Paint.FontMetricsInt fontMetricsInt = valueTextPaint.getFontMetricsInt();
            // Centers the text vertically in rect: top 100, bottom 140, font top -30 and font
            // bottom 8 give (240 - 8 + 30) / 2 = 131.
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            valueTextPaint.setTextAlign(Paint.Align.CENTER);
            valueTextPaint.setAlpha(255);
            String level =   WeatherUtils.getAqiLevelText(getContext(),  mapViewState.level).replace("污染","");
            canvas.drawText( mapViewState.level  + "  "  + level , rect.centerX(), baseline, valueTextPaint);
        }
    }

    public final void drawCurve(Canvas canvas, int index, MapViewState mapViewState) {
        curvePaint.setColor(new Color().YELLOW);
        curvePaint.setStrokeWidth(3);
        Point currPoint = mapViewState.point;
        if (index != 0) {
            Point formerPoint =  hourlyData.get(index - 1).point;
            Path path = new Path();
            path.moveTo(formerPoint.x,  formerPoint.y);
            boolean isEvenIndex =  index % 2 == 0;
            // Both control points sit at the midpoint x, 7 px above and below, in an order that
            // flips every hour, so the segments bend in alternating S-shapes.
            if (isEvenIndex) {
                path.cubicTo((formerPoint.x + currPoint.x) / 2, (formerPoint.y + currPoint.y) / 2 -7,  (formerPoint.x + currPoint.x) / 2,   (formerPoint.y + currPoint.y) / 2  +7, currPoint.x, currPoint.y);
            } else {
                path.cubicTo((formerPoint.x + currPoint.x) / 2, (formerPoint.y + currPoint.y) / 2 + 7,  (formerPoint.x + currPoint.x) / 2,   (formerPoint.y + currPoint.y) / 2  - 7, currPoint.x, currPoint.y);
            }
            // The gradient overrides the yellow set above and blends from the previous dot's color
            // to this one.
            Shader back =  new LinearGradient( formerPoint.x,  formerPoint.y, currPoint.x,  currPoint.y,  getResources().getColor(  hourlyData.get(index - 1).radius) ,
            getResources().getColor(  mapViewState.radius )  , Shader.TileMode.CLAMP);
            curvePaint.setShader(back);
            canvas.drawPath(path, curvePaint);
        }
    }

    public final void drawLabel(Canvas canvas, int index, MapViewState mapViewState) {
        Rect rect = new Rect(mapViewState.bounds.left, mapViewState.bounds.bottom, mapViewState.bounds.right, mapViewState.bounds.bottom + 60);
        Paint.FontMetricsInt fontMetricsInt = valueTextPaint.getFontMetricsInt();
        int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        String label =   mapViewState.label;
        // Alpha is set on every call because drawPoint also changes it on the shared paint.
        if (selectedIndex == index) {
            valueTextPaint.setAlpha(255);
            canvas.drawText(label, rect.centerX(), baseline, valueTextPaint);

        } else {
            valueTextPaint.setAlpha(100);
            canvas.drawText(label, rect.centerX(), baseline, valueTextPaint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int index = 0; index <  hourlyData.size(); ++index) {
            MapViewState mapViewState =  hourlyData.get(index);
            // For each hour the order is segment, dot, label, so each segment is painted over the
            // previous hour's dot.
            drawCurve(canvas, index, mapViewState);
            drawPoint(canvas, index, mapViewState);
            drawLabel(canvas, index, mapViewState);

        }
        canvas.drawLine(0, height - 60, width, height - 60, gridPaint);
        canvas.drawLine(0, 0, width, 0, gridPaint);
        canvas.drawLine(0, (height - 60) / 3, width, (height - 60) / 3, gridPaint);
        canvas.drawLine(0, (height - 60) * 2/3 , width, (height - 60) * 2/3, gridPaint);
    }

    /**
     * Finds the 140 px slot as findHourIndex does, then interpolates toward the next hour by how
     * far x lies past bounds.left: 70 px past, going from y 300 to 200, gives 250. In the last
     * slot or past the grid it returns the last hour's y, so hourlyData needs hourCount entries.
     */
    private int getAqiBarY() {
        int aqiBarX = getScrollBarX();//开始的aqi Bar 的位置；
        int aqiY = 0;
        int startPadding = 80;//开始位置的位移；
        Point curr = null;
        int i = 0;
        for (; i < hourCount; i++) {
             startPadding += 140;//每间隔140px
            if (aqiBarX < startPadding) {
                curr = hourlyData.get(i).point;
                break;
            }
        }
        if (i+ 1 < hourCount && curr != null) {
            // 在当前点与下一个点之间按横向位置线性插值
            Point next = hourlyData.get(i+1).point;
            Rect rect =  hourlyData.get(i).bounds;
            aqiY = (int)(curr.y +  (1.0 * (aqiBarX - rect.left) / 140.0  * (next.y - curr.y)));
        } else {
            aqiY =  hourlyData.get(hourCount -1).point.y;
        }

        return aqiY;

    }

    /**
     * Slot i covers x below 80 + 140*(i+1): x 1690 gives 1610 < 140*(i+1), so i = 11. Past the
     * last slot it returns hourCount - 1.
     */
    public final int findHourIndex(int offset) {
        int aqiBarX = getScrollBarX();//开始的aqi Bar 的位置；
        int ret = 0;
        int startPadding = 80;//开始位置的位移；
        for (;ret < hourCount; ++ret) {
            startPadding += 140;//每间隔140px
            if (aqiBarX < startPadding) {
                return ret;
            }
        }
        return hourCount - 1;
    }

    /**
     * Maps 0..scrollMax onto 80..3300 px, multiplying first to keep integer precision: 50 of 100
     * gives 3220*50/100 + 80 = 1690.
     */
    private int getScrollBarX() {
        return (hourCount - 1)  * 140 * scrollProgress / scrollMax + 80;//计算真实的位置

    }
}
