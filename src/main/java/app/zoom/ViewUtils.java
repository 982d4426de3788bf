package app.zoom;

import android.content.res.Resources;

public final class ViewUtils {

    /**
     * dp to pixels with the display's density.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
