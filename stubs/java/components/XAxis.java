// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the x axis.
package components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
