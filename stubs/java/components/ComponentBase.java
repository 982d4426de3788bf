// Stand-in for the chart library (MPAndroidChart API with renamed parts), which is not served:
// what a legend, a description and an axis share: shown or not, text size and colour, offset.
package components;

import android.graphics.Color;
import android.graphics.Typeface;

public class ComponentBase {
    public boolean enabled = true;
    public float textSizeDp = 10f;
    public int textColor = Color.BLACK;
    public float yOffsetDp = 5f;
    public Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** text size in dp */
    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** vertical offset in dp */
    public void setYOffset(float offset) {
        yOffsetDp = offset;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
