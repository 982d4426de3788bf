package com.u.weather;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Calendar;

import app.prefs.PrefsStore;
import app.weather.city.CityWeatherManager;
import settings.AppSettings;
import settings.WeatherSettings;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens, the weather notification, the reminders and the automatic updates. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Application app;
    ShadowAlarmManager alarms;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        StubServer.start();
        assertNotNull(CityWeatherManager.updateLocalWeather(app, Arrays.asList("1602"), System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps its row `position`. */
    static void choose(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static RecyclerView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (RecyclerView) dialog.findViewById(R.id.recycler_view);
    }

    Notification shown() {
        return notifications.getNotification(R.id.notify_weather_id);
    }

    @Test
    public void drawerOpensTheSettingsWhoseSwitchHidesAndShowsTheNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.setting_bt).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

        settings.switchWeather.performClick();
        idle();
        assertNull(shown());
        settings.switchWeather.performClick();
        idle();
        Notification notification = shown();
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1602", tap.getStringExtra("cityid"));
        settings.switchWeather.performClick();
        idle();
        assertNull(shown());
    }

    @Test
    public void choosingAnIntervalArmsTheUpdateAlarmWhichRefreshesTheWeather() throws Exception {
        long fetched = CityWeatherManager.getWeatherById(app, "1602").getCurrentDateTime();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("不更新", settings.autoUpdateText.getText().toString());
        settings.findViewById(R.id.auto_update_layout).performClick();
        choose(dialogList(), 1);
        assertEquals("1小时", settings.autoUpdateText.getText().toString());
        assertEquals(3600000, new AppSettings(app).getUpdateInterval());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals("com.u.weather.weather.update", shadowOf(alarm.operation).getSavedIntent().getAction());

        Thread.sleep(5);
        alarm.operation.send();
        waitFor(() -> CityWeatherManager.getWeatherById(app, "1602").getCurrentDateTime() > fetched);

        settings.findViewById(R.id.auto_location_layout).performClick();
        choose(dialogList(), 0);
        assertEquals("10分钟", settings.widgetAutoLocText.getText().toString());
        assertEquals(600000, PrefsStore.getInt("widget_auto_loc_rate", 0));
    }

    @Test
    public void notUpdatingLeavesNoAlarm() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.auto_update_layout).performClick();
        choose(dialogList(), 3);
        assertTrue(alarms.getScheduledAlarms().size() > 0);
        settings.findViewById(R.id.auto_update_layout).performClick();
        choose(dialogList(), 7);
        assertEquals("不更新", settings.autoUpdateText.getText().toString());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /** The next moment, after now, at which the clock shows one of the given times of day. */
    static long next(int... secondsOfDay) {
        long next = Long.MAX_VALUE;
        for (int seconds : secondsOfDay) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, seconds / 3600);
            calendar.set(Calendar.MINUTE, seconds % 3600 / 60);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            next = Math.min(next, calendar.getTimeInMillis());
        }
        return next;
    }

    static void pickTime(PushAlarmSettingActivity screen, int row, int hour, int minute) {
        screen.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void reminderSwitchArmsTheAlarmAtTheStoredTimeAndAChangedTimeMovesIt() {
        PushAlarmSettingActivity screen = Robolectric.buildActivity(PushAlarmSettingActivity.class).setup().get();
        assertEquals("06:00", screen.morningTimeText.getText().toString());
        assertEquals("18:00", screen.nightTimeText.getText().toString());
        screen.switchWeather.performClick();
        assertTrue(new AppSettings(app).isAlarmEnabled());
        assertEquals(next(6 * 3600, 18 * 3600), alarms.peekNextScheduledAlarm().triggerAtTime);

        pickTime(screen, R.id.morning_alarm_time_layout, 7, 30);
        pickTime(screen, R.id.night_alarm_time_layout, 20, 0);
        assertEquals("07:30", screen.morningTimeText.getText().toString());
        assertEquals("20:00", screen.nightTimeText.getText().toString());
        assertEquals(next(7 * 3600 + 1800, 20 * 3600), alarms.peekNextScheduledAlarm().triggerAtTime);

        // the reminder fires: the weather is shown and the next reminder is armed
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        app.sendBroadcast(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        idle();
        assertNotNull(shown());
        assertEquals(next(7 * 3600 + 1800, 20 * 3600), alarms.peekNextScheduledAlarm().triggerAtTime);

        // with the notification bar off the reminder is still posted, as one that can be cleared
        new WeatherSettings(app).setWeatherEnabled(false);
        app.sendBroadcast(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        idle();
        assertEquals(0, notifications.getNotification(R.id.notify_reminder_id).flags & Notification.FLAG_NO_CLEAR);

        screen.switchWeather.performClick();
        assertFalse(new AppSettings(app).isAlarmEnabled());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void autoLocationScreenShowsTheStoredRateAndItsSwitchIsKept() {
        AutoLocActivity screen = Robolectric.buildActivity(AutoLocActivity.class).setup().get();
        assertEquals("00:10", screen.rateTimeText.getText().toString());
        screen.alarmSwitch.performClick();
        assertFalse(PrefsStore.getBoolean("widget_auto_loc", true));
        screen.findViewById(R.id.update_rate_layout).performClick();
        choose(dialogList(), 3);
        assertEquals(7200000, PrefsStore.getInt("widget_auto_loc_rate", 0));
        assertEquals("2小时", screen.rateTimeText.getText().toString());
    }

    @Test
    public void intervalPickersStoreTheChoiceAndReturnItsLabel() {
        for (Class<? extends android.app.Activity> type : Arrays.asList(AutoUpdateSettingDialog.class, PermissionGuideDialog.class)) {
            android.app.Activity picker = Robolectric.buildActivity(type).setup().get();
            choose((RecyclerView) picker.findViewById(R.id.recycler_view), 2);
            assertEquals(7200000, new AppSettings(app).getUpdateInterval());
            assertEquals("2小时", shadowOf(picker).getResultIntent().getStringExtra("autoTime"));
            assertTrue(picker.isFinishing());
            new AppSettings(app).setUpdateInterval(0);
        }
    }

    @Test
    public void updatePromptShowsTheLogAndOpensTheMarket() {
        Intent intent = new Intent(app, UpdateDialog.class).putExtra("updateLog", "修复问题");
        UpdateDialog prompt = Robolectric.buildActivity(UpdateDialog.class, intent).setup().get();
        assertEquals("修复问题", ((TextView) prompt.findViewById(R.id.dialog_msg)).getText().toString());
        prompt.findViewById(R.id.update_bt).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(prompt).getNextStartedActivity().getDataString());
        assertTrue(prompt.isFinishing());
        UpdateDialog other = Robolectric.buildActivity(UpdateDialog.class, intent).setup().get();
        other.findViewById(R.id.cancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
