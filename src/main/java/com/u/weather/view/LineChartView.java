package com.u.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line of the minute-by-minute precipitation of the next two hours, drawn from left to right.
 */
public class LineChartView extends View {

    public static class DataPoint {
        public long x;
        public int y;

        public DataPoint(long x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public List<DataPoint> items = new ArrayList<>();
    public float progress = 1f;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fillPaint.setColor(0x40ffffff);
    }

    public void setItems(List<DataPoint> items) {
        this.items = items == null ? new ArrayList<DataPoint>() : items;
        invalidate();
    }

    /**
     * Draws the line of the given chart from left to right over the given time.
     */
    public void startAnimation(final LineChartView chart, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.progress = (Float) animation.getAnimatedValue();
                chart.invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        if (n < 2) {
            return;
        }
        int max = 1;
        for (DataPoint p : items) {
            max = Math.max(max, p.y);
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float bottom = getPaddingTop() + h;
        int shown = Math.max(2, (int) (n * progress));
        Path line = new Path();
        Path fill = new Path();
        fill.moveTo(getPaddingLeft(), bottom);
        for (int i = 0; i < shown && i < n; i++) {
            float px = getPaddingLeft() + w * i / (n - 1);
            float py = bottom - h * items.get(i).y / max;
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
            fill.lineTo(px, py);
            if (i == shown - 1 || i == n - 1) {
                fill.lineTo(px, bottom);
            }
        }
        fill.close();
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }
}
