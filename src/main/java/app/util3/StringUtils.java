/*
 * String helpers: a blank test that also treats the literal "null" as blank, removal of every
 * begin-to-end section, and text width measurement in scaled pixels.
 */
package app.util3;

import android.content.Context;
import android.text.TextPaint;

public class StringUtils {

    public static boolean isBlank(String str){
        if (str==null){
            return true;
        }
        if (str.trim().equals("")){
            return true;
        }
        if (str.trim().equals("null")){
            return true;
        }
        return false;
    }

    /**
     * Cuts from the first begin through the first end found at or after it, then recurses until no
     * full pair remains. For example, "a<x>b<y>c" with "<" and ">" gives "ab<y>c", then "abc".
     */
    public static String removeSection(String str,String begin,String end){
        int start=str.indexOf(begin);
        if (start==-1){
            return str;
        }
        int finish=str.indexOf(end,start);
        if (finish==-1){
            return str;
        }

        str=str.substring(0,start)+str.substring(finish+end.length(),str.length());
        return removeSection(str,begin,end);
    }

    /**
     * textSize is in sp, and multiplying by scaledDensity gives pixels, e.g. 14 at a scaled
     * density of 2.0 is measured at 28 px.
     */
    public static float measureTextWidth(Context context,String text, int textSize){
        TextPaint p = new TextPaint();
        p.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        return p.measureText(text);
    }
}
