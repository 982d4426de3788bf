// Stand-in for the analytics SDK's static facade (the SDK is not served by any registry). Page
// starts and ends feed FeedViewCrawler with the activity's lifecycle; every call is recorded as an
// event through the crawler, which hands it to EventReporter.
package elvimex;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {
    public static final Map<String, Long> screenStarts = new HashMap<>();

    public static void record(String event) {
        FeedViewCrawler.getInstance().trackCustomEvent(event);
    }

    public static void logEvent(Context context, String id, String label) {
        logEvent(context, id, label, 1);
    }

    public static void logEvent(Context context, String id, String label, int count) {
        record(id + "|" + label + "|" + count);
    }

    public static void onEvent(Context context, String id, String label) {
        logEvent(context, id, label, 1);
    }

    public static void onResume(Context context) {
        if (context instanceof Activity) {
            FeedViewCrawler.getInstance().onActivityStarted((Activity) context);
            FeedViewCrawler.getInstance().onActivityResumed((Activity) context);
        }
        record("resume|" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (context instanceof Activity) {
            FeedViewCrawler.getInstance().onActivityStopped((Activity) context);
        }
        record("pause|" + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        if (context instanceof Activity) {
            FeedViewCrawler.getInstance().onActivityStarted((Activity) context);
            FeedViewCrawler.getInstance().onActivityResumed((Activity) context);
        }
        record("page_start|" + page);
    }

    public static void onPageEnd(Context context, String page) {
        if (context instanceof Activity) {
            FeedViewCrawler.getInstance().onActivityStopped((Activity) context);
        }
        record("page_end|" + page);
    }

    public static void onPageEnd(Context context, String page, String label) {
        onPageEnd(context, page);
    }

    /** A timed screen: the end records how long it was shown. */
    public static synchronized void onScreenStart(Context context, String screen, String label) {
        screenStarts.put(screen + "|" + label, System.currentTimeMillis());
        record("screen_start|" + screen + "|" + label);
    }

    public static synchronized void onScreenEnd(Context context, String screen, String label) {
        Long start = screenStarts.remove(screen + "|" + label);
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        record("screen_end|" + screen + "|" + label + "|" + duration);
    }

    public static void setOaid(Context context, String oaid) {
        IdentifierProvider.getInstance().setOaid(oaid);
    }
}
