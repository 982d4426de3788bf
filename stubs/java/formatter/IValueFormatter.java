// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// the text drawn at a point.
package formatter;

import com.github.mikephil.charting.data.Entry;

import app.zoom.ZoomState;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ZoomState viewPortHandler);
}
