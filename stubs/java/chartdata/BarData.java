// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the data of a bar chart.
package chartdata;

public class BarData extends PlotData {
}
