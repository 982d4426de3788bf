/*
 * Draws one column of a two-series temperature chart: a point and a degree label for each series
 * at the column's centre, plus half-lines to the left and right edges toward the neighbouring
 * values. firstSeries and secondSeries each hold previous, current and next values, and minValue
 * and maxValue set the vertical scale; these public fields must be set before drawing, and a
 * neighbour value of 100 suppresses that half-line. init converts the default sizes to
 * density-scaled pixels, and onMeasure falls back to 80dp wide and 80dp plus two text rows tall
 * when it is not given an exact size.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WeatherLineView extends View {

    //文字的大小
    public int textSize = 28;
    //线的宽度
    public int strokeWidth = 2;
    //点的半径
    public int pointRadius = 6;
    //文字与点之间的垂直间距
    public int verticalPadding = 6;

    //线条画笔
    public Paint firstLinePaint;
    public Paint secondLinePaint;
    //点画笔
    public Paint pointPaint;
    //文字画笔
    public TextPaint textPaint ;

    /**
     * Index 0 is the left neighbour, 1 this column's value and 2 the right neighbour; onDraw
     * returns without drawing while either array is null.
     */
    public float[] firstSeries;
    public float[] secondSeries;

    //文字测量
    public Paint.FontMetrics fontMetrics;

    public float density;

    //控件的边上最小的值。用来表示y轴坐标。
    public int minValue;
    /**
     * With minValue, sets the scale in toY; equal values make toY divide by zero, giving an
     * infinite or NaN position.
     */
    public int maxValue;

    public WeatherLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs,defStyleAttr);
        //初始化各类工具
        init();

    }

    /**
     * Replaces the field defaults with density-based sizes (1dp line, 3dp point radius, 13dp
     * text); verticalPadding stays at 6 raw pixels.
     */
    public final void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = (int) (density * 1);
        pointRadius = (int) (density * 3);
        textSize = (int) (density * 13);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#ffffff"));
        fontMetrics = textPaint.getFontMetrics();
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(strokeWidth);
        pointPaint.setColor(Color.parseColor("#ffffff"));

        secondLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondLinePaint.setStyle(Paint.Style.STROKE);
        secondLinePaint.setStrokeWidth(strokeWidth);
        secondLinePaint.setColor(Color.parseColor("#fece00"));

        firstLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstLinePaint.setStyle(Paint.Style.STROKE);
        firstLinePaint.setStrokeWidth(strokeWidth);
        firstLinePaint.setColor(Color.parseColor("#7dcbef"));
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int fontHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // baseY is where minValue lands: one text row plus padding above the bottom edge, which
        // leaves room for the first series' label drawn below its point.
        float baseY = getHeight() - fontHeight - verticalPadding;

        if (firstSeries == null || secondSeries == null) return;

        float yFirst = baseY - toY(firstSeries[1]);
        String text = (int) firstSeries[1] + "°";
        float tx = (int) (getWidth() / 2 - textPaint.measureText(text) / 2);
        // fontMetrics.top is negative, so subtracting it moves the baseline down by the ascent and
        // puts the label below the point.
        float ty = (int) (yFirst - fontMetrics.top) + verticalPadding;
        canvas.drawText(text, tx, ty, textPaint);


        // A neighbour value of 100 means there is no neighbour, so no half-line is drawn toward
        // that edge.
        if (firstSeries[0] != 100) {
            float y0 = baseY - toY(firstSeries[0]);
            canvas.drawLine(0, y0, getWidth() / 2, yFirst, firstLinePaint);
        }

        if (firstSeries[2] != 100) {
            float y2 = baseY - toY(firstSeries[2]);
            canvas.drawLine(getWidth() / 2, yFirst, getWidth(), y2, firstLinePaint);
        }
        canvas.drawCircle(getWidth() / 2, yFirst, pointRadius, pointPaint);

        float ySecond = baseY - toY(secondSeries[1]);
        text = (int) secondSeries[1] + "°";
        tx = (int) (getWidth() / 2 - textPaint.measureText(text) / 2);
        // The second series' label goes above its point, with its bottom verticalPadding above it.
        ty = (int) (ySecond - fontMetrics.bottom) - verticalPadding;
        canvas.drawText(text, tx, ty, textPaint);

        if (secondSeries[0] != 100) {
            float y0 = baseY - toY(secondSeries[0]);
            canvas.drawLine(0, y0, getWidth() / 2, ySecond, secondLinePaint);
        }
        if (secondSeries[2] != 100) {
            float y2 = baseY - toY(secondSeries[2]);
            canvas.drawLine(getWidth() / 2, ySecond, getWidth(), y2, secondLinePaint);
        }
        canvas.drawCircle(getWidth() / 2, ySecond, pointRadius, pointPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);

        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        widthMeasureSpec = measureSize(modeW, sizeW, 0);
        heightMeasureSpec = measureSize(modeH, sizeH, 1);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Returns size unchanged for EXACTLY; otherwise uses a desired size (orientation 0: 80dp plus
     * horizontal padding; 1: 80dp plus two font heights, vertical padding and twice
     * verticalPadding), capped by size under AT_MOST. At density 2 with a 30px font height and no
     * padding, the height is 160 + 60 + 12 = 232.
     */
    public final int measureSize(int measureMode, int size, int orientation) {
        if (measureMode != MeasureSpec.EXACTLY) {
            int desired = orientation == 0 ? dp2px(getContext(), 80 ) + getPaddingLeft() + getPaddingRight() :
                    dp2px(getContext(), 80 ) + (int) (fontMetrics.bottom - fontMetrics.top) * 2 + getPaddingTop() + getPaddingBottom() + verticalPadding * 2;
            if (measureMode == MeasureSpec.AT_MOST) {
                size = Math.min(desired, size);
            } else {
                size = desired;
            }
        }
        return size;
    }

    /**
     * Returns the pixel height above baseY: the usable height (view height minus two text rows and
     * padding) times (value - minValue) / (maxValue - minValue); a usable height of 100 with range
     * 10 to 30 and value 25 gives 100 * 15 / 20 = 75.
     */
    public final float toY(float value) {
        int delta = maxValue - minValue;
        int fontHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        int validHeight = getHeight() - fontHeight * 2 - verticalPadding * 2;
        return validHeight * (value - minValue) / delta;
    }

    /**
     * Unlike WeatherHourlyView.dp2px, this truncates the result instead of rounding it.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

}
