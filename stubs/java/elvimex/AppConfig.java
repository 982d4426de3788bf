// Stand-in for the analytics SDK's configuration (the SDK is not served by any registry).
package elvimex;

public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    /** Id of the list items whose exposure is tracked; "" tracks every item. */
    public String targetId = "";

    /** Item exposures shorter than this (ms) are dropped. */
    public long minDuration = 500;

    public static AppConfig getInstance() {
        return instance;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void trackEvent(String name) {
        EventReporter.getInstance().sendCustomEvent(name);
    }
}
