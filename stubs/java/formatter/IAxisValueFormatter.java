// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the text of an axis label.
package formatter;

import components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
