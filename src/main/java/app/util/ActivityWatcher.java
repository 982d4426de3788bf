/*
 * Keeps one shared ActivityWatcher that is created on demand; the constructor does not store its
 * context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class ActivityWatcher {

    public static ActivityWatcher instance;

    public ActivityWatcher(Context context) {

    }

    /**
     * The first call creates the instance, and later calls return it unchanged and ignore their
     * context argument.
     */
    public static ActivityWatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityWatcher(context);
        }
        return instance;
    }

    public void watch(Activity installationClass) {
        WeakReference<Activity> exitActivityReference = new WeakReference<>(installationClass);
    }

}
