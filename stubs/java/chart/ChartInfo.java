// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// what every chart tells about itself (the data providers extend it).
package chart;

public interface ChartInfo {
}
