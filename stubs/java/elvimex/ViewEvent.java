// Stand-in for the analytics SDK's view exposure record (the SDK is not served by any registry).
package elvimex;

public class ViewEvent {
    public String selector;
    public long timestamp;
    public long startTime;
    public long endTime;
    public boolean clickable;

    public ViewEvent(String selector, long timestamp, long startTime, long endTime, boolean clickable) {
        this.selector = selector;
        this.timestamp = timestamp;
        this.startTime = startTime;
        this.endTime = endTime;
        this.clickable = clickable;
    }

    public String getSelector() {
        return selector;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public String toString() {
        return "ViewEvent{" + selector + ", " + startTime + "-" + endTime + ", clickable=" + clickable + "}";
    }
}
