/*
 * Resolves an installed activity to launch from a fixed table and remembers the first hit.
 * findClockActivity walks CLOCK_APPS in order, asks PackageManager whether each package and
 * activity pair exists, and stores the first one that resolves in the static cachedComponent.
 * Every later call returns that stored component without querying again. Each row holds a label, a
 * package name and a fully qualified activity class name, and the lookup reads only the package
 * and activity columns.
 */
package app.util3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class AlarmClockUtils {
    /**
     * Rows are {label, package, activity class}, and column 0 is never read. Row order sets
     * priority, so the first row that resolves wins.
     */
    public static final String[][] CLOCK_APPS;
    /**
     * Set only on a successful lookup and never cleared, so a found component lasts for the life
     * of the process. A failed lookup leaves it null, and the next call scans the table again.
     */
    public static ComponentName cachedComponent;

    static {
        // vendor clock activities; not consulted by the lookup below
        String[][] clockActivities = {
            {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"Nexus", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
            {"HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
            {"SAMSUNG", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
            {"Sharp", "jp.co.sharp.android.timerapps", "jp.co.sharp.android.timerapps.TimerAppsActivity"},
            {"ZTE", "zte.com.cn.alarmclock", "zte.com.cn.alarmclock.AlarmClock"},

            {"None1", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"None2", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
            {"None3", "com.google.android.deskclock", "com.google.android.deskclock.AlarmClock"},
            {"None4", "com.android.clock", "com.android.clock.Clock"},
            {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
            {"Lenovo", "com.lenovomobile.deskclock", "com.lenovomobile.clock.Clock"},
            {"UMEOX A603", "org.outsource.alarmtable", "org.outsource.alarmtable.AlarmTable"},
            {"KTouch W606", "com.pekall.clockset", "com.pekall.clockset.ClockSet"},
            {"KTouch W808", "com.ty.clock", "com.ty.clock.MainActivity"},
            {"LG P970", "com.lge.clock", "com.lge.clock.Clock"},
            {"LT26ii", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer"},
            {"T-smart D58X", "com.ontim.clock", "com.ontim.clock.alarmclock.AlarmClock"},
            {"Nexus 4.4", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
            {"Lenovo A850", "com.lenovo.deskclock", "com.lenovo.clock.Clock"},
            {"android 4.4.2", "com.android.deskclock", "com.android.deskclock.DeskClock"},
            {"android 4.3", "com.zoonapp.deskclock", "com.android.deskclock.DeskClock"},
            {"zte nubia", "com.android.timemanager", "com.android.timemanager.TimeManager"},
            {"Coolpad 7298A", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"},
            {"ZTE U9180", "cn.nubia.deskclock.preset", "cn.nubia.deskclock.DeskClock"},
            {"vivi x3t", "com.android.BBKClock", "com.android.BBKClock.Timer"},
            {"1+", "com.oppo.alarmclock", "com.oppo.alarmclock.AlarmClock"},
            {"HUIWEI EMUI", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
            {"OPPO R9", "com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"},
            {"360", "com.qiku.android.xtime", "qiku.xtime.ui.main.XTimeActivity"}
        };
        CLOCK_APPS = new String[][]{
            {"Android common", "com.android.settings", "com.android.settings.DateTimeSettings"},
            {"Android ICS", "com.android.settings", "com.android.settings.Settings$DateTimeSettingsActivity"}
        };
    }

    public static ComponentName findClockActivity(Context context) {
        if (cachedComponent != null) {
            return cachedComponent;
        }
        PackageManager pm = context.getPackageManager();
        // With the two rows here, a device that has the first settings activity never gets the
        // second one checked.
        for (int i = 0, count = CLOCK_APPS.length; i < count; ++i) {
            String pkgName = CLOCK_APPS[i][1];
            String activityName = CLOCK_APPS[i][2];
            ComponentName componentName = new ComponentName(pkgName, activityName);
            try {
                // Only the existence check matters here. getActivityInfo throws
                // NameNotFoundException when the component is absent, and the info it returns is
                // ignored.
                pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                cachedComponent = componentName;
                return componentName;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing component just moves the loop on to the next row.
                continue;
            }
        }

        // Null means no row resolved, so callers must check for null.
        return null;
    }

}
