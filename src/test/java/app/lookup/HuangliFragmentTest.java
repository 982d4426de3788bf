package app.lookup;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.wheel.DatePickerDialog;
import app.weather.city.LunarCalendar;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuangliFragmentTest {

    HuangliFragment fragment;

    String text(int id) {
        return ((TextView) fragment.detailView.findViewById(id)).getText().toString();
    }

    void tap(int id) {
        fragment.detailView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String title(Calendar c) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void showsTodayWithEveryFieldAndFollowsArrowsAndPicker() throws Exception {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.huangli_layuot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (HuangliFragment) main.fragments[2];
        assertTrue(fragment.isVisible());

        Calendar today = Calendar.getInstance();
        assertEquals(title(today), text(R.id.time_title_text));
        assertEquals(new LunarCalendar(today).getDayGanzhi(), fragment.dayGanzhi);
        int[] fields = {R.id.day, R.id.time_summary_text, R.id.xishen, R.id.fushen, R.id.caishen, R.id.yanggui, R.id.yinguishen,
                        R.id.xingxiu_text, R.id.pzu_text, R.id.chongsha_text, R.id.wuhang_text, R.id.shier_text, R.id.zhishen_text,
                        R.id.yi, R.id.ji, R.id.jishen_text, R.id.xiongshen_text, R.id.taishen_text};
        for (int id : fields) {
            assertFalse(fragment.getResources().getResourceEntryName(id), text(id).isEmpty());
        }
        int hour = today.get(Calendar.HOUR_OF_DAY);
        assertEquals(hour == 23 ? -1 : (hour + 1) / 2, fragment.shichenAdapter.highlightIndex);
        assertEquals(12, fragment.shichenAdapter.getItemCount());

        tap(R.id.right_bt);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(title(tomorrow), text(R.id.time_title_text));
        assertEquals(new LunarCalendar(tomorrow).getDayGanzhi(), fragment.dayGanzhi);
        assertEquals(View.VISIBLE, fragment.backTodayText.getVisibility());
        tap(R.id.left_bt);
        tap(R.id.left_bt);
        today.add(Calendar.DATE, -1);
        assertEquals(title(today), text(R.id.time_title_text));

        // The picker on the title: 15 January 2025, a 甲申 day of the 丁丑 month.
        tap(R.id.time_title_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.yearWheel.setValue(2025 - DatePickerDialog.MIN_YEAR);
        picker.monthWheel.setValue(0);
        picker.dayWheel.setValue(14);
        picker.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025年1月15日", text(R.id.time_title_text));
        assertTrue(text(R.id.time_summary_text), text(R.id.time_summary_text).startsWith("甲辰(龙)年  丁丑月  甲申日  "));
        assertEquals("甲不开仓财物耗散申不安床鬼祟入房", text(R.id.pzu_text));
        assertEquals("冲虎(庚寅)煞南", text(R.id.chongsha_text));
        assertEquals("泉中水", text(R.id.wuhang_text));
        assertEquals("东北", text(R.id.xishen));
        assertEquals("西南", text(R.id.yanggui));
        assertEquals("东北", text(R.id.yinguishen));
        // 申 is the eighth officer (危) counted from 丑, and the 司命 day of the 丑 month.
        assertEquals("危日", text(R.id.shier_text));
        assertEquals("司命", text(R.id.zhishen_text));
        assertEquals("甲", fragment.shichenItems.get(0).get("shichengz"));
        assertEquals("吉", fragment.shichenItems.get(0).get("jishi"));
        assertEquals(-1, fragment.shichenAdapter.highlightIndex);

        // The picker's last day is the almanac database's last day, with its 宜 and 忌.
        tap(R.id.time_title_text);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int lastYear = picker.yearWheel.getMaxValue();
        assertEquals("2035年", picker.yearWheel.getDisplayedValues()[lastYear]);
        picker.yearWheel.setValue(lastYear);
        picker.monthWheel.setValue(11);
        picker.dayWheel.setValue(30);
        picker.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2035年12月31日", text(R.id.time_title_text));
        assertEquals("开市   纳财", text(R.id.yi));
        assertEquals("上任   栽种   修灶   祭祀", text(R.id.ji));
        // The next day has no record, so the day before's 宜忌 and 吉神/凶神 give way to "暂无".
        tap(R.id.right_bt);
        assertEquals("2036年1月1日", text(R.id.time_title_text));
        for (int id : new int[] {R.id.yi, R.id.ji, R.id.jishen_text, R.id.xiongshen_text}) {
            assertEquals("暂无", text(id));
        }
        StubServer.stop();
    }
}
