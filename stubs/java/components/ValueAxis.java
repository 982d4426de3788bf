// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// a value (y) axis, on the chart's left or right side.
package components;

public class ValueAxis extends AxisBase {
    public enum Side { LEFT, RIGHT }
}
