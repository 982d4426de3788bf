package com.u.weather;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LimitScreensTest {

    /** Limit days from today on, with the given prompts. */
    static String limits(String... prompts) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        StringBuilder json = new StringBuilder("[");
        for (String prompt : prompts) {
            json.append(json.length() > 1 ? "," : "").append("{\"date\":\"").append(format.format(day.getTime()))
                    .append("\",\"prompt\":\"").append(prompt).append("\"}");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return json.append("]").toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void otherIndexShowsItsStatusAndDetail() {
        Intent intent = new Intent().putExtra("name", "舒适度").putExtra("status", "较舒适").putExtra("detail", "体感舒适");
        LivingIndexDialog dialog = Robolectric.buildActivity(LivingIndexDialog.class, intent).setup().get();
        assertEquals("较舒适", text(dialog, R.id.status));
        assertEquals("体感舒适", text(dialog, R.id.des));
        assertEquals(View.GONE, dialog.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void limitScreenShowsTwoDigitsOrOneLabel() {
        Intent intent = new Intent().putExtra("status", "38").putExtra("cityName", "北京").putExtra("detail", limits("38", "49"));
        LimitActivity activity = Robolectric.buildActivity(LimitActivity.class, intent).setup().get();
        assertEquals("北京", text(activity, R.id.city_name));
        assertEquals("3", text(activity, R.id.left_num));
        assertEquals("8", text(activity, R.id.right_num));
        assertEquals(1, activity.recyclerview.getAdapter().getItemCount());

        intent = new Intent().putExtra("status", "DT").putExtra("detail", limits("DT"));
        activity = Robolectric.buildActivity(LimitActivity.class, intent).setup().get();
        assertEquals("单双号限行", text(activity, R.id.middle_text));
        assertEquals(View.GONE, activity.findViewById(R.id.left_num).getVisibility());
        // Only today is given, so no day is listed.
        assertEquals(null, activity.recyclerview.getAdapter());
    }
}
