package cleanup;

import com.u.weather.keepappalive.receiver.ScreenReceiverUtil;

import app.util.ActivityWatcher;

/**
 * Releases what the main screen set up for the whole process (the screen listener and the
 * activity watcher) when that screen is destroyed.
 */
public class ResourceCleaner {

    public static void release() {
        ScreenReceiverUtil.unregister();
        ActivityWatcher.instance = null;
    }
}
