// Stand-in for the analytics SDK's page record (the SDK is not served by any registry).
package elvimex;

public class PageEvent {
    public String pageName;
    public String activityName;
    public String pageTitle;
    public long duration;
    public long startTime;
    public int viewWidth;
    public int viewHeight;
    public int contentWidth;
    public int contentHeight;
    public String elementName;
    public boolean elementClickable;
    public String elementPath;

    public PageEvent(String pageName, String activityName, String pageTitle, long duration, long startTime,
                     int viewWidth, int viewHeight, int contentWidth, int contentHeight,
                     String elementName, boolean elementClickable, String elementPath) {
        this.pageName = pageName;
        this.activityName = activityName;
        this.pageTitle = pageTitle;
        this.duration = duration;
        this.startTime = startTime;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.elementName = elementName;
        this.elementClickable = elementClickable;
        this.elementPath = elementPath;
    }

    @Override
    public String toString() {
        return "PageEvent{" + pageName + ", " + pageTitle + ", " + duration + " ms, from " + elementName + "}";
    }
}
