// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// a line chart: the legend on top, one line per data set with its point values, x labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import chartdata.LineDataSet;
import components.AxisBase;
import components.XAxis;

public class LineChart extends Chart {
    public final AxisBase axisLeft = new AxisBase();
    public final AxisBase axisRight = new AxisBase();
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean drawGridBackground = false;
    public boolean pinchZoom = false;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public final float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSets.isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.y);
                maxY = Math.max(maxY, e.y);
            }
        }
        if (minX > maxX) {
            return;
        }
        float top = dp(8);
        if (legend.enabled) {
            paint.setTextSize(dp(legend.textSizeDp));
            paint.setTypeface(legend.typeface);
            float width = 0;
            for (LineDataSet set : data.dataSets) {
                width += dp(16) + paint.measureText(set.label == null ? "" : set.label);
            }
            float x = (getWidth() - width) / 2;
            float y = top + paint.getTextSize();
            for (LineDataSet set : data.dataSets) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.color);
                canvas.drawCircle(x + dp(4), y - paint.getTextSize() / 3, dp(4), paint);
                paint.setColor(legend.textColor);
                canvas.drawText(set.label == null ? "" : set.label, x + dp(10), y, paint);
                x += dp(16) + paint.measureText(set.label == null ? "" : set.label);
            }
            top = y + dp(16);
        }
        float labelHeight = xAxis.enabled && xAxis.drawLabels ? dp(xAxis.textSizeDp) + dp(xAxis.yOffsetDp) + dp(4) : 0;
        float bottom = getHeight() - labelHeight - dp(8);
        float left = dp(24);
        float right = getWidth() - dp(24);
        float rangeX = maxX - minX == 0 ? 1 : maxX - minX;
        float rangeY = maxY - minY == 0 ? 1 : maxY - minY;
        top += dp(12);
        for (int s = 0; s < data.dataSets.size(); s++) {
            LineDataSet set = data.dataSets.get(s);
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float x = left + (right - left) * (e.x - minX) / rangeX;
                float y = bottom - (bottom - top) * (e.y - minY) / rangeY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.lineWidthDp));
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(9));
            paint.setTypeface(null);
            for (Entry e : set.entries) {
                float x = left + (right - left) * (e.x - minX) / rangeX;
                float y = bottom - (bottom - top) * (e.y - minY) / rangeY;
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, dp(set.circleRadiusDp), paint);
                paint.setColor(set.valueTextColor);
                String text = data.valueFormatter != null
                        ? data.valueFormatter.getFormattedValue(e.y, e, s, null) : String.valueOf(e.y);
                canvas.drawText(text, x - paint.measureText(text) / 2, y - dp(6), paint);
            }
        }
        if (xAxis.enabled && xAxis.drawLabels) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            paint.setTextSize(dp(xAxis.textSizeDp));
            paint.setTypeface(xAxis.typeface);
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? getHeight() - dp(8) : top;
            float step = Math.max(xAxis.granularity, 1f);
            for (float v = minX; v <= maxX; v += step) {
                String label = xAxis.getFormattedLabel(v);
                float x = left + (right - left) * (v - minX) / rangeX;
                canvas.drawText(label, x - paint.measureText(label) / 2, y, paint);
            }
        }
    }
}
