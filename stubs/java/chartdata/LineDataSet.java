// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// one line: its points, label, colours, widths and mode.
package chartdata;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public int color = Color.BLUE;
    public int circleColor = Color.BLUE;
    public int valueTextColor = Color.BLACK;
    public float lineWidthDp = 1f;
    public float circleRadiusDp = 4f;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** line colour */
    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** line width in dp */
    public void setLineWidth(float width) {
        lineWidthDp = width;
    }

    /** circle radius in dp */
    public void setCircleRadius(float radius) {
        circleRadiusDp = radius;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
