package chart;

import app.zoom.ValueTransformer;
import chartdata.PlotData;
import components.ValueAxis;

/**
 * Interface that provides the chart data and the visible X range.
 */
public interface ChartDataProvider extends ChartInfo {

    /**
     * @return lowest visible X value
     */
    float getLowestVisibleX();

    /**
     * @return highest visible X value
     */
    float getHighestVisibleX();

    /**
     * @return the current chart data
     */
    PlotData getData();

    /**
     * Both take an axis side, so each value axis is queried and transformed separately.
     */
    boolean checkSide(ValueAxis.Side side);

    ValueTransformer getValueTransformer(ValueAxis.Side side);
}
