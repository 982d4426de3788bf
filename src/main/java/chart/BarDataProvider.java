package chart;

import chartdata.BarData;

/**
 * Interface that provides the BarData.
 */
public interface BarDataProvider extends ChartDataProvider {

    /**
     * Typed access to the bar data, alongside the generic getData.
     */
    BarData getBarData();

    boolean c();

    boolean b();

    boolean a();
}
