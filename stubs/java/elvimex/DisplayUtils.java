// Stand-in for the analytics SDK's size helper (the SDK is not served by any registry).
package elvimex;

import android.content.Context;

public class DisplayUtils {
    /** The crawler's sizes are view sizes, already in pixels; negative sizes count as 0. */
    public static int toPixels(Context context, int size) {
        return Math.max(size, 0);
    }
}
