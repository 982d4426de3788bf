// Stand-in for the analytics SDK's item exposure record (the SDK is not served by any registry).
package elvimex;

import org.json.JSONArray;

public class ElementEvent {
    public String viewId;
    public String pageName;
    public JSONArray attributes;
    public String title;
    public String content;
    public String selector;
    public String elementName;
    public boolean clickable;
    public int clickCount;
    public long startTime;
    public long endTime;
    public long firstTime;
    public String durations;
    public String offsets;

    public ElementEvent(String viewId, String pageName, JSONArray attributes, String title, String content,
                        String selector, String elementName, boolean clickable, int clickCount,
                        long startTime, long endTime, long firstTime, String durations, String offsets) {
        this.viewId = viewId;
        this.pageName = pageName;
        this.attributes = attributes;
        this.title = title;
        this.content = content;
        this.selector = selector;
        this.elementName = elementName;
        this.clickable = clickable;
        this.clickCount = clickCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.firstTime = firstTime;
        this.durations = durations;
        this.offsets = offsets;
    }

    /** The parts joined with "|"; "" when every text part is empty. */
    public static String buildKey(String viewId, String pageName, JSONArray attributes, String title,
                                  String part1, String part2, boolean clickable) {
        String[] parts = {viewId, pageName, attributes == null ? null : attributes.toString(), title, part1, part2};
        StringBuilder key = new StringBuilder();
        boolean empty = true;
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                empty = false;
            }
            key.append(part == null ? "" : part).append('|');
        }
        return empty ? "" : key.append(clickable).toString();
    }

    public String getViewId() {
        return viewId;
    }

    public String getPageName() {
        return pageName;
    }

    public JSONArray getAttributes() {
        return attributes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelector() {
        return selector;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public String getDuration() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setOffsets(String offsets) {
        this.offsets = offsets;
    }

    @Override
    public String toString() {
        return "ElementEvent{" + pageName + ", " + title + ", " + selector + ", durations=" + durations + ", offsets=" + offsets + "}";
    }
}
