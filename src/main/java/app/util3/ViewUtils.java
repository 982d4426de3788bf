package app.util3;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {
    /** Elevation in px; Android versions without elevation ignore it. */
    public static void applyElevation(View view, int elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
