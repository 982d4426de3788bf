// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the data a chart draws: its data sets and the formatter of the point values.
package app.chart;

import java.util.ArrayList;
import java.util.List;

import chartdata.LineDataSet;
import chartdata.PlotData;
import formatter.IValueFormatter;

public class LineChartData extends PlotData {
    public final List<LineDataSet> dataSets = new ArrayList<>();
    public IValueFormatter valueFormatter;

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
