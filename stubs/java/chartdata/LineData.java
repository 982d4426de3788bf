// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the data of a line chart.
package chartdata;

import app.chart.LineChartData;

public class LineData extends LineChartData {
}
