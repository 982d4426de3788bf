package app.weather.city;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherAlarmSchedulerTest {

    @Test
    public void turningTheUpdateOffCancelsTheArmedAlarms() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        AppSettings settings = new AppSettings(context);
        settings.setUpdateInterval(3600000);
        WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
        WeatherAlarmScheduler.scheduleUpdateAlarm(context);
        assertTrue(alarms.getScheduledAlarms().size() > 0);
        assertEquals("com.u.weather.weather.update", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getAction());
        settings.setUpdateInterval(0);
        WeatherAlarmScheduler.scheduleUpdateAlarm(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
