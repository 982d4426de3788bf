// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the base of the charts: data, description, legend, x axis and touch settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.chart.LineChartData;
import components.Description;
import components.Legend;
import components.XAxis;

public abstract class Chart extends View {
    public LineChartData data;
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final XAxis xAxis = new XAxis();
    public boolean touchEnabled = true;
    public boolean dragDecelerationEnabled = true;
    public float dragDecelerationFrictionCoef = 0.9f;
    public boolean highlightPerDragEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** clears the data */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    public LineChartData getData() {
        return data;
    }
}
