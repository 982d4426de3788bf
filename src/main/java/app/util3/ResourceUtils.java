/*
 * Looks up the shared rounded background drawable and the text color from resources for a given
 * context. The constructor only builds an AppSettings for the context and keeps no reference to
 * it.
 */
package app.util3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qb.ad.sdk.R;

import settings.AppSettings;

public class ResourceUtils {
    public ResourceUtils(Context context) {
        new AppSettings(context);
    }

    public static Drawable getBackgroundDrawable(Context context){
       return context.getResources().getDrawable(R.drawable.shape_corner_withe);
    }


    public static int getTextColor(Context context){
        return context.getResources().getColor(R.color.text_color);
    }
}
