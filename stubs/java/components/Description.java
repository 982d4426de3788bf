// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the description text of a chart.
package components;

public class Description extends ComponentBase {
    public String text = "";
}
