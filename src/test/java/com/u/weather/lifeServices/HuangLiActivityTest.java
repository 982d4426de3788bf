package com.u.weather.lifeServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.almanac.AlmanacDao;
import app.model.AppInfo;
import app.util2.ActivityRouter;
import calendar.CalendarPickerDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuangLiActivityTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    static void tap(HuangLiActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertShows(HuangLiActivity a, String date, String title, String pengzu, String chongsha) throws Exception {
        waitFor(() -> a.dayInfoCache.containsKey(date) && a.listCache.containsKey(date) && !a.loadingDialog.isShowing());
        assertEquals(title, a.dateTitle.getText().toString());
        String yiji = new AlmanacDao().queryDayYiJi(date, a);
        assertEquals(yiji.substring(0, yiji.indexOf('|')), a.yiText.getText().toString());
        assertEquals(pengzu, a.pzuText.getText().toString());
        assertEquals(chongsha, a.chongshaText.getText().toString());
        assertEquals(View.VISIBLE, a.yiJiLayout.getVisibility());
        assertEquals(View.VISIBLE, a.shiChenLayout.getVisibility());
        assertEquals(12, a.adapter.getItemCount());
    }

    @Test
    public void showsTheServedAlmanacOfAPickedDateAndOfTheNextDay() throws Exception {
        StubServer.start();
        Activity host = Robolectric.setupActivity(Activity.class);
        AppInfo info = new AppInfo();
        info.setId("lhl");
        ActivityRouter.openFeature(host, info);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HuangLiActivity.class.getName(), started.getComponent().getClassName());
        HuangLiActivity a = Robolectric.buildActivity(HuangLiActivity.class, started).setup().get();
        waitFor(() -> !a.dayInfoCache.isEmpty() && !a.loadingDialog.isShowing());

        tap(a, R.id.date_title);
        CalendarPickerDialog picker = (CalendarPickerDialog) ShadowDialog.getLatestDialog();
        picker.yearWheel.setValue(2025 - CalendarPickerDialog.MIN_YEAR);
        picker.monthWheel.setValue(0);
        picker.dayWheel.setValue(14);
        picker.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(a, "2025-01-15", "2025年01月15日", "甲不开仓财物耗散申不安床鬼祟入房", "冲虎(庚寅)煞南");
        assertEquals("甲辰(龙)年", a.lunarYear.getText().toString());
        assertEquals("丁丑月甲申日", a.luanrMonthDayText.getText().toString());

        tap(a, R.id.right_bt);
        assertShows(a, "2025-01-16", "2025年01月16日", "乙不栽植千株不长酉不会客醉坐颠狂", "冲兔(辛卯)煞东");
        assertEquals(View.VISIBLE, a.backToday.getVisibility());

        // An answer that comes after the date has moved on is kept under the date it was asked for.
        a.fetchDayInfo("2025-03-01");
        a.fetchHuangLiList("2025-03-01");
        waitFor(() -> a.dayInfoCache.containsKey("2025-03-01") && a.listCache.containsKey("2025-03-01"));
        assertEquals("乙不栽植千株不长酉不会客醉坐颠狂", a.dayInfoCache.get("2025-01-16").getBaiji());
        assertTrue(a.dayInfoCache.get("2025-03-01").getBaiji().startsWith("己"));
    }

    @Test
    public void serverDownSaysSoAndKeepsTheDate() throws Exception {
        StubServer.start();
        StubServer.stop();
        HuangLiActivity a = Robolectric.buildActivity(HuangLiActivity.class).setup().get();
        waitFor(() -> a.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals("该日期暂时无法查询", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.yiJiLayout.getVisibility());
        tap(a, R.id.right_bt);
        waitFor(() -> !a.loadingDialog.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(a.titleDateFormat.format(tomorrow.getTime()), a.dateTitle.getText().toString());
        assertEquals(View.VISIBLE, a.noDataLayout.getVisibility());
    }
}
