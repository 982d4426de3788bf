// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// an axis: grid lines, axis line, labels and their formatter.
package components;

import formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public float granularity = 1f;
    public IAxisValueFormatter valueFormatter;

    /** draw grid lines */
    public void b(boolean draw) {
        drawGridLines = draw;
    }

    /** draw the axis line */
    public void c(boolean draw) {
        drawAxisLine = draw;
    }

    /** draw the labels */
    public void d(boolean draw) {
        drawLabels = draw;
    }

    /** smallest step between labels */
    public void c(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf((int) value);
    }
}
