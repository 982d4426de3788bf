// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the data of any chart, line or bar.
package chartdata;

public class PlotData {
}
