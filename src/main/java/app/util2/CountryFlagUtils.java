/*
 * Finds a drawable named "country_" plus the lowercased code, so "CN" becomes country_cn. It
 * returns 0 for a blank code or an unknown name.
 */
package app.util2;

import android.content.Context;

import app.util3.StringUtils;

public class CountryFlagUtils {

    public static int getFlagResId(Context context, String code) {
        int resId = 0;
        if (!StringUtils.isBlank(code)) {

            String resName = "country_" + code.toLowerCase();

            resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        }

        return resId;
    }
}
