/*
 * Collects page-visit, view-exposure and child-element dwell events for Android activities and
 * hands each batch to an optional Listener and then to EventReporter. Lifecycle calls, click
 * captures, back presses, custom events and debounced scroll changes each post a Runnable to one
 * background HandlerThread, which runs them one at a time in posting order. Start records the
 * activity and decides through isDoubleVisit whether the last captured click counts as the entry
 * to the new page. Resume walks the view tree, caches views ranked by area, hooks scroll listeners
 * and records exposures and child events. Stop sends the page event, closes open events, sends and
 * clears both event maps, and unhooks the scroll listeners.
 */
package elvimex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FeedViewCrawler {

    /**
     * Last Runnable posted by scheduleActivityTracking, kept so that a newer scroll can remove it
     * from the handler before it runs.
     */
    public Runnable pendingRunnable = null;

    /**
     * Created eagerly, so loading the class starts the background thread; every other instance
     * built through the public constructor starts a thread of its own.
     */
    public static final FeedViewCrawler instance = new FeedViewCrawler();

    public FeedViewCrawler() {
        // The handler is bound to this thread's looper, so every Runnable posted through it runs
        // on this one thread, one after another.
        HandlerThread handlerThread = new HandlerThread("feedViewCrawlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static FeedViewCrawler getInstance() {
        return instance;
    }

    /**
     * True when the page of the last captured click counts for a page event; set in
     * initActivityTracking and read on resume and stop.
     */
    public boolean pageTracked;

    /**
     * True once pendingViews holds the ranked views for the current visit, so later resumes keep
     * that ranking until flushActivityTracking resets it.
     */
    public boolean viewsCached;

    /**
     * Time the last accepted click was captured on the caller's thread; 0 after resetPageState or
     * when the stopped page differs from pageName.
     */
    public long pageStartTime;

    /**
     * Page name of the last accepted click, compared with activity names in flushActivityTracking,
     * isDoubleVisit and onBackPressed.
     */
    public String pageName;

    public String pageTitle;

    public String elementName;

    public boolean elementClickable;

    /**
     * Key built by buildElementKey for the clicked element; sent as part of the page event.
     */
    public String elementPath;

    /**
     * Start time of the current activity, used as the start of the page event and to judge whether
     * enough time has passed to cache views.
     */
    public long activityStartTime;

    /**
     * True from a start until the first resume that runs trackActivityViews, which then crawls the
     * child views once and clears it.
     */
    public boolean initialCrawl = true;

    /**
     * Application context of the last started activity; null until the first start, and used for
     * reporting and pixel conversion.
     */
    public Context context;

    /**
     * Volatile, so a mode set from another thread is seen by the handler thread the next time
     * shouldSkipView reads it.
     */
    public volatile TrackMode trackMode = TrackMode.TRACK_ALL;

    public Handler handler;

    /**
     * Last started activity, read later by scroll callbacks and back presses to find the current
     * screen.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Page name of the last stopped activity; the next initActivityTracking compares against it to
     * tell a new page from a return.
     */
    public String activityName;

    /**
     * One shared listener instance is added to every scrollable view, so removeScrollListeners can
     * remove it by identity.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    scheduleActivityTracking(activityRef);
                }
            };

    /**
     * Views ranked by area, largest first, with the root view appended last; sendPageEvent
     * measures the first entry whose view is still alive.
     */
    public List<WeakReference<View>> pendingViews = new ArrayList<>();

    /**
     * Views that currently carry scrollListener; trackChildViews also uses them as the containers
     * whose direct children it records.
     */
    public ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();

    /**
     * Exposure events per view. Lookups scan the entries and compare referents, because two
     * WeakReferences to the same view are different keys.
     */
    public HashMap<WeakReference<View>, ArrayList<ViewEvent>> pageViewEvents = new HashMap<>();

    /**
     * Child events per container view, then per key from buildClickKey, each key holding the
     * events seen for one element.
     */
    public HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents
            = new HashMap<>();

    /**
     * Written on the UI thread under scrollLock by measureWebView and read back by measureViewSize
     * on the handler thread.
     */
    public float contentHeight = 0;

    public float scale = 0;

    /**
     * Monitor used to hand WebView measurements from the UI thread to the waiting handler thread.
     */
    public Object scrollLock = new Object();

    public boolean isTrackingDisabled() {
        return trackMode == TrackMode.TRACK_NONE;
    }

    /**
     * Takes the timestamp on the calling thread, so pageStartTime reflects the click moment and
     * not the time the queued task runs.
     */
    public void scheduleViewCapture(final View view, final Activity activity) {
        if (view == null || activity == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final long beginTime = System.currentTimeMillis();

        // The task returns quietly if the activity or view has been collected before it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity currView = activityRef.get();
                if (currView == null) {
                    return;
                }
                View capturedView = viewRef.get();
                if (capturedView == null) {
                    return;
                }
                captureViewInfo(view, currView, beginTime);
            }
        });
    }

    /**
     * Resolves the target and its click target. When there is none, or the mode skips it, the page
     * fields are cleared, unless pageTracked asks to keep the previous click.
     */
    public final void captureViewInfo(View view, Activity activity, long beginTime) {
        view = ViewUtils.findTargetView(view, activity);
        View clickView = ViewUtils.getClickTarget(view);
        if (clickView == null) {
            if (!pageTracked) {
                resetPageState();
            }
            return;
        }

        if (shouldSkipView(clickView)) {
            if (!pageTracked) {
                resetPageState();
            }
            return;
        }
        // Accepted click: store its time, page and title, then element name, clickable flag and
        // key, all taken from the same two views.
        pageStartTime = beginTime;

        pageName = ViewUtils.getPageName(activity);
        pageTitle = "";
        Map<String, String> viewData = ViewUtils.getViewData(view);
        // The title falls back to an empty string when the view data is null, empty or has no
        // non-empty "title" entry.
        if (viewData != null && viewData.size() > 0 && !TextUtils.isEmpty(viewData.get("title"))) {
            pageTitle = viewData.get("title");
        }
        elementName = ViewUtils.getElementName(clickView, pageName);
        elementClickable = ViewUtils.isClickable(clickView);
        elementPath = buildElementKey(activity, view, clickView);
    }

    /**
     * Builds the element key from the container's id, attributes, title and selector together with
     * the click target's type, name and clickable flag.
     */
    public String buildElementKey(Activity activity, View container, View clickView) {
        Map<String, String> viewData = ViewUtils.getViewData(container);
        String title = "";
        if (viewData != null && viewData.size() > 0 && !TextUtils.isEmpty(viewData.get("title"))) {
            title = viewData.get("title");
        }
        String viewId = ViewUtils.getViewId(container);
        String pageName = ViewUtils.getPageName(activity);
        boolean clickable = ViewUtils.isClickable(clickView);
        String elementName = ViewUtils.getElementName(clickView, ViewUtils.getPageName(activity));

        return ElementEvent.buildKey(
                viewId,
                pageName,
                ViewUtils.getViewAttributes(activity, container),
                title,
                ViewUtils.buildSelector(container,
                        ViewUtils.getElementType(clickView)),
                elementName,
                clickable
        );
    }

    /**
     * Empties every page field. A later isDoubleVisit then fails its non-empty check, and
     * sendPageEvent returns early on the empty element name.
     */
    public final void resetPageState() {
        pageStartTime = 0;
        pageName = "";

        pageTitle = "";

        elementName = "";

        elementClickable = false;

        elementPath = "";
    }

    /**
     * The stop time is taken on the calling thread. initialCrawl is cleared even when the activity
     * has already been collected.
     */
    public void onActivityStopped(final Activity activity) {

        if (activity == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final long currTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            @Override
            public void run() {
                initialCrawl = false;
                Activity curActivity = activityRef.get();
                if (curActivity == null) {
                    return;
                }

                flushActivityTracking(curActivity, currTime);
            }
        });
    }

    /**
     * Order matters here. activityName must be set before the next initActivityTracking compares
     * against it, and open events are closed before they are sent and cleared.
     */
    public final void flushActivityTracking(Activity activity, long currTime) {

        activityName = ViewUtils.getPageName(activity);
        // A click from another page loses its time. With pageStartTime 0, isDoubleVisit computes
        // activityStartTime - 0, an epoch millisecond count far above 5000, and rejects it.
        if (!TextUtils.isEmpty(pageName) && !pageName.equals(activityName)) {
            pageStartTime = 0;
        }

        // Only pages marked as tracked emit a page event. Clearing the cache afterwards lets the
        // next visit rank its own views.
        if (pageTracked) {
            sendPageEvent(activity, activityStartTime, currTime, pendingViews);
            pendingViews.clear();
            viewsCached = false;
        }

        // Stamps the stop time on events still open, so the sent events carry an end.
        updateEventTimes(pageViewEvents, clickEvents, currTime);

        flushViewEvents(pageViewEvents);
        clearViewEvents(pageViewEvents);

        flushClickEvents(clickEvents);
        clearClickEvents(clickEvents);

        // Also empties trackedViews, so the next resume registers its scroll views again.
        removeScrollListeners(trackedViews, scrollListener);
    }

    /**
     * Captures the resume time on the calling thread, then does the view-tree walk on the handler
     * thread.
     */
    public void onActivityResumed(final Activity activity) {

        if (activity == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        final long currTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity curActivity = activityRef.get();
                if (curActivity == null) {
                    return;
                }

                trackActivityViews(curActivity, currTime);
            }
        });
    }

    /**
     * The local trackedViews list shadows the field. Below, the field is always reached through
     * this., while the local list feeds recordViewEvent.
     */
    public final void trackActivityViews(Activity activity, long currTime) {

        HashMap<View, Integer> viewWeightMap = new HashMap<>();

        ArrayList<View> trackedViews = new ArrayList<>();

        ArrayList<View> scrollableViews = new ArrayList<>();

        View rootView = ViewUtils.getRootView(activity);

        // One recursive pass fills the area map, the visible trackable views and the scrollable
        // views.
        collectVisibleViews(activity, rootView, viewWeightMap, trackedViews, scrollableViews);

        // The ranking is cached only once per visit, and only when more than 50 ms separate start
        // and resume. Example: start 1000 and resume 1030 gives 30, so nothing is cached yet.
        if (pageTracked && !viewsCached && isDurationValid(activityStartTime, currTime)) {
            List<WeakReference<View>> pendingViews = sortViewsByArea(viewWeightMap);
            // The root goes last, as the fallback for measurement when every ranked view has been
            // collected.
            pendingViews.add(new WeakReference<>(rootView));
            this.pendingViews = pendingViews;
            viewsCached = true;
        }

        for (View scrollView : scrollableViews) {
            // addScrollListener skips views already present, so repeated resumes do not register
            // the listener twice.
            addScrollListener(scrollView, scrollListener, this.trackedViews);
        }

        // Drops views that have been collected or whose tree observer is no longer alive.
        removeDetachedViews(this.trackedViews);

        // The child crawl runs only on the first resume after a start; after that, scroll
        // callbacks trigger it.
        if (initialCrawl) {
            trackDelayedChildViews(activityRef, currTime);
            initialCrawl = false;
        }

        // Closes the previous exposures before this resume records new ones.
        updateViewEventTimes(pageViewEvents, currTime);

        for (View tracked : trackedViews) {
            recordViewEvent(tracked, activity, currTime);
        }
    }

    /**
     * Invisible views and views with an empty element name record nothing; addViewEvent drops the
     * empty name.
     */
    public final void recordViewEvent(View view, Activity activity, long currTime) {
        if (view == null) {
            return;
        }
        if (!ViewUtils.isVisible(view)) {
            return;
        }
        String selector = ViewUtils.getElementName(view, ViewUtils.getPageName(activity));
        boolean clickable = ViewUtils.isClickable(view);
        // Start, end and the third time all equal currTime. Equal start and end is what later
        // marks the event as still open.
        ViewEvent viewEvent = new ViewEvent(selector, currTime, currTime, currTime, clickable);
        addViewEvent(pageViewEvents, view, viewEvent);
    }

    public final void flushViewEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents) {
        sendViewEvents(viewEvents);
    }

    /**
     * Reads pageViewEvents directly, gathers every non-empty list, sorts the events by timestamp
     * and passes them to the listener and then the reporter, even when the list is empty.
     */
    public final void sendViewEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents) {
        final ArrayList<ViewEvent> data = new ArrayList<>();
        Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> entries = pageViewEvents.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry = entries.next();
            ArrayList<ViewEvent> events = entry.getValue();
            if (events == null || events.size() == 0) {
                continue;
            }
            data.addAll(events);
        }
        Collections.sort(data, new Comparator<ViewEvent>() {

            @Override
            public int compare(ViewEvent leftEvent, ViewEvent rightEvent) {
                long leftStartTime = leftEvent.getTimestamp();
                long rightStartTime = rightEvent.getTimestamp();
                // Returns the sign of the long difference instead of casting it to int, so large
                // gaps cannot overflow the comparator result.
                long timestampDiff = leftStartTime - rightStartTime;
                if (timestampDiff > 0) {
                    return 1;
                }
                if (timestampDiff < 0) {
                    return -1;
                }
                return 0;
            }
        });
        if (listener != null) {
            listener.onViewEvents(data);
        }
        EventReporter.getInstance().sendViewEvents(this.context, data);
    }

    /**
     * The lists are emptied in place after sending. The list already sent is a separate ArrayList,
     * so it keeps its entries.
     */
    public final void clearViewEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents) {

        Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> entries = viewEvents.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry = entries.next();
            ArrayList<ViewEvent> events = entry.getValue();
            if (events == null) {
                continue;
            }
            events.clear();
        }
        viewEvents.clear();
    }

    public final void flushClickEvents(HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents) {
        dispatchClickEvents(clickEvents);
    }

    /**
     * Reduces each container's keyed lists to one merged event per key, sorts them by start time
     * and hands them on in the same order as the view events.
     */
    public final void dispatchClickEvents(HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents) {
        final ArrayList<ElementEvent> data = new ArrayList<>();
        Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> entries = clickEvents.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> entry = entries.next();
            HashMap<String, ArrayList<ElementEvent>> events = entry.getValue();
            data.addAll(collectLatestClicks(events));
        }
        Collections.sort(data, new Comparator<ElementEvent>() {

            @Override
            public int compare(ElementEvent leftEvent, ElementEvent rightEvent) {
                long leftStartTime = leftEvent.getStartTime();
                long rightStartTime = rightEvent.getStartTime();

                long timeDiff = leftStartTime - rightStartTime;
                if (timeDiff > 0) {
                    return 1;
                }
                if (timeDiff < 0) {
                    return -1;
                }
                return 0;
            }
        });

        if (this.listener != null) {
            listener.onClickEvents(data);
        }
        EventReporter.getInstance().sendClickEvents(this.context, data);
    }

    /**
     * One merged event per element key; keys whose events are all filtered out add nothing.
     */
    public final ArrayList<ElementEvent> collectLatestClicks(HashMap<String, ArrayList<ElementEvent>> events) {
        ArrayList<ElementEvent> mergedEvents = new ArrayList<>();
        Iterator<Map.Entry<String, ArrayList<ElementEvent>>> iterator = events.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ElementEvent>> entry = iterator.next();
            ArrayList<ElementEvent> clickEvents = entry.getValue();
            ElementEvent event = mergeClickEvents(clickEvents);
            if (event != null) {
                mergedEvents.add(event);
            }
        }
        return mergedEvents;
    }

    /**
     * Empties every inner list and map, then the outer map, so no events survive into the next
     * visit.
     */
    public final void clearClickEvents(HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents) {
        Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> entries = clickEvents.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> entry = entries.next();
            HashMap<String, ArrayList<ElementEvent>> events = entry.getValue();
            if (events == null) {
                continue;
            }
            Iterator<Map.Entry<String, ArrayList<ElementEvent>>> eventEntries = events.entrySet().iterator();
            while (eventEntries.hasNext()) {
                Map.Entry<String, ArrayList<ElementEvent>> eventEntry = eventEntries.next();
                eventEntry.getValue().clear();
            }
            events.clear();
        }
        clickEvents.clear();
    }

    /**
     * TRACK_ALL skips nothing and TRACK_SINGLE keeps only views ViewUtils.isTracked accepts; any
     * other mode, TRACK_NONE included, skips every view.
     */
    public final boolean shouldSkipView(View tracked) {
        if (trackMode == TrackMode.TRACK_ALL ||
                (trackMode == TrackMode.TRACK_SINGLE && ViewUtils.isTracked(tracked))) {
            return false;
        }
        return true;
    }

    public final void removeScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        if (view == null) {
            return;
        }
        ViewTreeObserver observer = view.getViewTreeObserver();
        // Removing through a dead observer is avoided by checking isAlive first.
        if (observer != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(listener);
        }
    }

    /**
     * Removes the shared listener from every live view, then empties the list whether or not the
     * removals ran.
     */
    public final void removeScrollListeners(ArrayList<WeakReference<View>> scrollViews,
                                       ViewTreeObserver.OnScrollChangedListener listener) {

        for (int i = 0, count = scrollViews.size(); i < count; i++) {
            WeakReference<View> scrollViewRef = scrollViews.get(i);
            if (scrollViewRef == null) {
                continue;
            }
            View scrollView = scrollViewRef.get();
            removeScrollListener(scrollView, listener);
        }
        scrollViews.clear();
    }

    /**
     * Collects the stale entries first and removes them afterwards, so the list is not changed
     * while it is being iterated.
     */
    public final void removeDetachedViews(ArrayList<WeakReference<View>> scrollViews) {
        if (scrollViews == null || scrollViews.size() == 0) {
            return;
        }
        ArrayList<WeakReference<View>> toRemove = new ArrayList<>();
        for (WeakReference<View> scrollViewRef : scrollViews) {
            if (scrollViewRef == null) {
                toRemove.add(scrollViewRef);
                continue;
            }
            View scrollView = scrollViewRef.get();
            if (scrollView == null) {
                toRemove.add(scrollViewRef);
                continue;
            }
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            if (observer == null || !observer.isAlive()) {
                toRemove.add(scrollViewRef);
            }
        }
        scrollViews.removeAll(toRemove);
    }

    /**
     * A view is added to trackedViews only after the listener has been registered; if registration
     * throws, the view is left out and can be tried again on a later resume.
     */
    public final void addScrollListener(View view,
                                   ViewTreeObserver.OnScrollChangedListener listener,
                                   ArrayList<WeakReference<View>> trackedViews) {
        if (view == null) {
            return;
        }
        // Checked by identity, so a view reached on several resumes carries the listener once.
        if (containsView(trackedViews, view)) {
            return;
        }
        if (shouldSkipView(view)) {
            return;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            try {
                viewTreeObserver.addOnScrollChangedListener(listener);
                trackedViews.add(new WeakReference<>(view));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Compares by reference; entries whose view has been collected return null and never match a
     * non-null target.
     */
    public final boolean containsView(ArrayList<WeakReference<View>> views, View target) {
        if (views == null) {
            return false;
        }
        boolean exist = false;
        for (int i = 0, count = views.size(); i < count; i++) {
            WeakReference<View> currViewRef = views.get(i);
            if (target == currViewRef.get()) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * A null event is dropped; otherwise the listener sees it before EventReporter does.
     */
    public final void onPageEvent(Context context, PageEvent data) {
        if (data == null) {
            return;
        }
        if (this.listener != null) {
            this.listener.onPageEvent(data);
        }

        EventReporter.getInstance().sendPageEvent(context, data);
    }

    /**
     * Receives this.activityRef, which the preceding initActivityTracking set, and crawls children
     * only if that activity is still alive.
     */
    public final void trackDelayedChildViews(WeakReference<Activity> activityRef, final long currTime) {
        if (activityRef == null) {
            return;
        }
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        trackChildViews(activity, currTime);
    }

    /**
     * initialCrawl is set before the null check, so the next resume crawls children even if this
     * task finds the activity collected.
     */
    public void onActivityStarted(final Activity activity) {

        if (activity == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        final long currTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            @Override
            public void run() {
                initialCrawl = true;
                Activity curActivity = activityRef.get();
                if (curActivity == null) {
                    return;
                }
                initActivityTracking(curActivity, currTime);
            }
        });
    }

    /**
     * activityName still holds the page name of the last stopped activity here, because
     * flushActivityTracking set it. pageTracked is recomputed only when isSamePage does not
     * hold; otherwise it keeps its previous value.
     */
    public final void initActivityTracking(Activity activity, long currTime) {

        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.activityStartTime = currTime;

        String curActivityName = ViewUtils.getPageName(activity);

        // Example: the last stopped page is A, the click was on A at 10000, and B starts at 12000.
        // The page differs, the duration is 2000, and pageTracked becomes true.
        if (!ViewUtils.isSamePage(curActivityName, this.activityName)) {
            pageTracked = false;
            if (isDoubleVisit(curActivityName, pageName, activityName, pageStartTime,
                    activityStartTime, activity)) {
                pageTracked = true;
            }
        }
    }

    /**
     * An event whose end still equals its start is treated as open and has its start moved to
     * endTime. Example: recorded at 1000 and resumed again at 4000 gives start 4000 and end 1000.
     */
    public final void updateViewEventTimes(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents, long endTime) {
        if (viewEvents == null || viewEvents.size() == 0) {
            return;
        }
        Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> viewEntries = viewEvents.entrySet().iterator();
        while (viewEntries.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> viewEntry = viewEntries.next();
            ArrayList<ViewEvent> events = viewEntry.getValue();
            if (events == null || events.size() == 0) {
                continue;
            }
            for (ViewEvent event : events) {
                if (event.getEndTime() == event.getStartTime()) {
                    event.setStartTime(endTime);
                }
            }
        }
    }

    /**
     * Closes open events before sending. View events follow the rule in updateViewEventTimes;
     * child events with firstTime equal to endTime get endTime set to currTime and a fresh
     * duration.
     */
    public final void updateEventTimes(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEventMap,
                                  HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEventMap,
                                  long currTime) {
        Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> viewEntries = viewEventMap.entrySet().iterator();
        while (viewEntries.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> viewEntry = viewEntries.next();
            ArrayList<ViewEvent> events = viewEntry.getValue();
            if (events == null || events.size() == 0) {
                continue;
            }
            for (ViewEvent event : events) {
                if (event.getEndTime() == event.getStartTime()) {
                    event.setStartTime(currTime);
                }
            }
        }

        Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> entries = clickEventMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> entry = entries.next();
            HashMap<String, ArrayList<ElementEvent>> events = entry.getValue();
            if (events == null || events.size() == 0) {
                continue;
            }
            Iterator<Map.Entry<String, ArrayList<ElementEvent>>> clickEntries = events.entrySet().iterator();
            while (clickEntries.hasNext()) {
                Map.Entry<String, ArrayList<ElementEvent>> clickEntry = clickEntries.next();
                ArrayList<ElementEvent> clickEvents = clickEntry.getValue();
                if (clickEvents == null || clickEvents.size() == 0) {
                    continue;
                }
                for (ElementEvent event : clickEvents) {
                    if (event.getFirstTime() == event.getEndTime()) {
                        // Example: start 1000, first 1000, end 1000, stopped at 3500. End becomes
                        // 3500 and the duration "2500".
                        event.setEndTime(currTime);
                        String durations = String.valueOf(event.getEndTime() - event.getStartTime());
                        event.setDurations(durations);
                    }
                }
            }
        }
    }

    /**
     * Closes the previous open child events, then records a fresh event for every visible direct
     * child of each live, visible, non-skipped tracked container; deeper descendants are not
     * visited.
     */
    public final void trackChildViews(Activity activity, long currTime) {
        updateClickEventTimes(clickEvents, currTime);
        for (WeakReference<View> trackedRef : trackedViews) {
            if (trackedRef == null) {
                continue;
            }
            View tracked = trackedRef.get();
            if (tracked == null || !ViewUtils.isVisible(tracked) ||
                    shouldSkipView(tracked)) {
                continue;
            }
            if (tracked instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) tracked;
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View target = parent.getChildAt(j);
                    if (target != null && ViewUtils.isVisible(target)) {
                        recordClickEvent(tracked, target, activity, currTime);
                    }
                }
            }
        }
    }

    /**
     * Same closing rule as the child-event half of updateEventTimes. It runs before each crawl, so
     * every crawl ends the spans of the one before.
     */
    public final void updateClickEventTimes(HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents,
                                       long currTime) {
        if (clickEvents == null || clickEvents.size() == 0) {
            return;
        }

        Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> entries = clickEvents.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> entry = entries.next();
            HashMap<String, ArrayList<ElementEvent>> awaitingEvents = entry.getValue();
            if (awaitingEvents == null) {
                continue;
            }
            Iterator<Map.Entry<String, ArrayList<ElementEvent>>> awaitingEntries = awaitingEvents.entrySet().iterator();
            while (awaitingEntries.hasNext()) {
                Map.Entry<String, ArrayList<ElementEvent>> awaitingEntry = awaitingEntries.next();
                ArrayList<ElementEvent> awaitingList = awaitingEntry.getValue();
                if (awaitingList == null || awaitingList.size() == 0) {
                    continue;
                }
                for (ElementEvent event : awaitingList) {
                    if (event.getFirstTime() == event.getEndTime()) {
                        event.setEndTime(currTime);
                        String durations = String.valueOf(event.getEndTime() - event.getStartTime());
                        event.setDurations(durations);
                    }
                }
            }
        }
    }

    /**
     * Records one dwell event for a child of a scroll container. The id, attributes, selector and
     * text come from the child, while the element name, clickable flag and type come from the
     * container.
     */
    public final void recordClickEvent(View container, View target, Activity activity, long currTime) {
        if (container == null || target == null) {
            return;
        }

        // Only children that ViewUtils.matchesTarget accepts for the configured target id are
        // recorded.
        String targetId = AppConfig.getInstance().getTargetId();
        if (!ViewUtils.matchesTarget(target, targetId)) {
            return;
        }

        String title = "";
        String content = "";
        Map<String, String> viewData = ViewUtils.getViewData(target);
        if (viewData != null && viewData.size() > 0) {
            if (!TextUtils.isEmpty(viewData.get("title"))) {
                title = viewData.get("title");
            }
            if (!TextUtils.isEmpty(viewData.get("content"))) {
                content = viewData.get("content");
            }
        }
        String tmpViewId = ViewUtils.getViewId(target);
        String tmpPageName = ViewUtils.getPageName(activity);
        boolean tmpClickable = ViewUtils.isClickable(container);
        String tmpElementName = ViewUtils.getElementName(container, ViewUtils.getPageName(activity));
        JSONArray tmpAttributes = ViewUtils.getViewAttributes(activity, target);
        String tmpSelector = ViewUtils.buildSelector(target,
                ViewUtils.getElementType(container));
        // currTime - currTime is 0, so a new event starts with the duration "0" and a click count
        // of 1.
        String tmpDurations = String.valueOf(currTime - currTime);
        ElementEvent data = new ElementEvent(tmpViewId, tmpPageName,
                tmpAttributes, title, content, tmpSelector, tmpElementName,
                tmpClickable, 1, currTime, currTime, currTime, tmpDurations, "");

        // Events without a title or selector are dropped inside addClickEvent.
        addClickEvent(clickEvents, container, data);
    }

    /**
     * The caller passes the clicked page as activityName and the last stopped page as
     * previousActivityName. The result is true only when the click was on the page just left, the
     * new page is different, and the start came 1 to 4999 ms after the click.
     */
    public final boolean isDoubleVisit(String curActivityName, String activityName, String previousActivityName,
                                  long pageStartTime, long activityStartTime, Activity activity) {
        boolean isDoubleVisit = false;
        if (!TextUtils.isEmpty(curActivityName) &&
                !TextUtils.isEmpty(activityName) &&
                !TextUtils.isEmpty(previousActivityName) &&
                !curActivityName.equals(activityName) &&
                activityName.equals(previousActivityName)) {
            long duration = activityStartTime - pageStartTime;
            // Both bounds are strict. Example: a click at 10000 and a start at 15000 gives 5000,
            // which is rejected, while a start at 14999 is accepted.
            if (duration > 0 && duration < 5000) {
                isDoubleVisit = true;
            }
        }
        return isDoubleVisit;
    }

    /**
     * Recursive pre-order walk over the tree. An ignored view prunes its whole subtree, so none of
     * its descendants are tracked, listened to or weighed.
     */
    public final void collectVisibleViews(Activity activity, View rootView,
                                     HashMap<View, Integer> viewWeightMap,
                                     ArrayList<View> trackedViews,
                                     ArrayList<View> scrollableViews) {
        if (rootView == null) {
            return;
        }
        if (ViewUtils.isIgnored(activity, rootView)) {
            return;
        }
        boolean shouldTrack = ViewUtils.isTrackableView(rootView);
        if (shouldTrack) {
            // A trackable view is listed for exposure only when the mode keeps it and it is
            // visible.
            if (!shouldSkipView(rootView) && ViewUtils.isVisible(rootView)) {
                trackedViews.add(rootView);
            }
        }

        if (shouldTrack) {
            // Added regardless of mode or visibility; addScrollListener checks the mode again
            // before registering.
            scrollableViews.add(rootView);
        }

        if (shouldTrack || rootView instanceof WebView
                || rootView instanceof ScrollView) {
            // Area in raw pixels. Example: a 1080 by 1920 view weighs 2073600; views not yet laid
            // out have area 0 and are left out.
            int viewArea = rootView.getWidth() * rootView.getHeight();
            if (viewArea != 0) {
                viewWeightMap.put(rootView, viewArea);
            }
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) rootView;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collectVisibleViews(activity, parent.getChildAt(i),
                        viewWeightMap, trackedViews, scrollableViews);
            }
        }
    }

    /**
     * Orders views by area, largest first. Views of equal area keep the order of the HashMap
     * iteration, which is unspecified.
     */
    public final ArrayList<WeakReference<View>> sortViewsByArea(HashMap<View, Integer> viewWeightMap) {
        List<Map.Entry<View, Integer>> weightedViewList =
                new ArrayList<>(viewWeightMap.entrySet());
        Collections.sort(weightedViewList, new Comparator<Map.Entry<View, Integer>>() {

            public int compare(Map.Entry<View, Integer> left,
                               Map.Entry<View, Integer> right) {
                return (right.getValue()).compareTo(left.getValue());
            }
        });
        ArrayList<WeakReference<View>> pendingViews =
                new ArrayList<>(weightedViewList.size());
        Iterator<Map.Entry<View, Integer>> entries = weightedViewList.iterator();
        while (entries.hasNext()) {
            Map.Entry<View, Integer> entry = entries.next();
            pendingViews.add(new WeakReference<>(entry.getKey()));
        }
        return pendingViews;
    }

    /**
     * Sends one page event for the visit, measured from the first live view in the cache. The
     * event is abandoned when the page title or element name is empty or a measured dimension is
     * zero.
     */
    public final void sendPageEvent(Activity activity,
                               long startTime,
                               long endTime,
                               List<WeakReference<View>> pendingViews) {
        if (pendingViews == null) {
            return;
        }
        // An empty cache gets the current root view, which is appended to the caller's list; the
        // caller clears that list afterwards.
        if (pendingViews.size() == 0) {
            View rootView = ViewUtils.getRootView(activity);
            pendingViews.add(new WeakReference<>(rootView));

        }
        View rootView = null;
        for (WeakReference<View> viewRef : pendingViews) {
            if (viewRef == null) {
                continue;
            }
            rootView = viewRef.get();
            if (rootView != null) {
                break;
            }
        }

        if (TextUtils.isEmpty(pageTitle)) {
            return;
        }
        String elementName = this.elementName;
        if (TextUtils.isEmpty(elementName)) {
            return;
        }
        String pageName = ViewUtils.getPageName(activity);
        String activityName = ViewUtils.getActivityName(activity);
        ArrayList<Integer> sizes = measureViewSize(activity, rootView);
        int realMaxWidth = sizes.get(0);
        int realMaxHeight = sizes.get(1);
        // Both pairs are converted with DisplayUtils.toPixels before being compared, so each
        // content dimension ends up at least as large as the converted view dimension.
        realMaxWidth = DisplayUtils.toPixels(this.context, realMaxWidth);
        realMaxHeight = DisplayUtils.toPixels(this.context, realMaxHeight);
        ArrayList<Integer> viewSizes = ViewUtils.getViewSizes(activity, rootView);
        int maxWidth = viewSizes.get(0);
        int maxHeight = viewSizes.get(1);
        maxWidth = DisplayUtils.toPixels(this.context, maxWidth);
        maxHeight = DisplayUtils.toPixels(this.context, maxHeight);
        if (maxWidth > realMaxWidth) {
            realMaxWidth = maxWidth;
        }
        if (maxHeight > realMaxHeight) {
            realMaxHeight = maxHeight;
        }
        // Checked after conversion, so a view that is not laid out, or an activity with no live
        // view, yields no event.
        if (realMaxWidth == 0 || realMaxHeight == 0) {
            return;
        }
        // The duration is endTime - startTime. The event carries both the view size and the larger
        // content size.
        PageEvent pageEvent = new PageEvent(pageName, activityName, pageTitle,
                endTime - startTime, startTime, maxWidth, maxHeight, realMaxWidth,
                realMaxHeight, elementName, elementClickable, elementPath);
        onPageEvent(this.context, pageEvent);
    }

    /**
     * WebView is read on the UI thread. The posted Runnable waits for scrollLock until the handler
     * thread's wait in measureViewSize releases it, and notifyAll then wakes that thread.
     */
    public final void measureWebView(Activity activity, final WebView webView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (scrollLock) {
                    contentHeight = webView.getContentHeight();
                    scale = webView.getScale();
                    scrollLock.notifyAll();
                }
            }
        });
    }

    /**
     * Returns [width, height] of the content. Each kind of view has its own measure, a zero falls
     * back to the view's own size, and negative values become 0.
     */
    public ArrayList<Integer> measureViewSize(Activity activity, View rootView) {
        ArrayList<Integer> sizes = new ArrayList<>();
        // Missing inputs give [0, 0], which makes sendPageEvent drop the event.
        if (rootView == null || activity == null) {
            sizes.add(0);
            sizes.add(0);
            return sizes;
        }
        int maxWidth = rootView.getWidth();
        int maxHeight = rootView.getHeight();
        int realMaxWidth, realMaxHeight;
        if (rootView instanceof WebView) {
            realMaxWidth = 0;
            synchronized (scrollLock) {
                // Wait up to 5 s for the UI thread to report the content size.
                measureWebView(activity, (WebView) rootView);
                try {
                    scrollLock.wait(5000);
                } catch (Exception e) {

                }
                // If the wait times out, the fields still hold the last measured values, or 0 at
                // first, and a zero height falls back to the view height.
                realMaxHeight = (int) (contentHeight * scale);
            }
        } else if (rootView instanceof ListView) {
            // Lists and grids measure only height; the zero width falls back to the view width
            // below.
            realMaxWidth = 0;
            ListView listView = (ListView) rootView;
            realMaxHeight = ViewUtils.getListHeight(listView);
        } else if (rootView instanceof GridView) {
            realMaxWidth = 0;
            GridView gridView = (GridView) rootView;
            realMaxHeight = ViewUtils.getGridHeight(gridView);
        } else if (rootView instanceof android.widget.ScrollView) {
            realMaxHeight = 0;
            android.widget.ScrollView scrollView =
                    (android.widget.ScrollView) rootView;
            // A ScrollView takes its first child's size; with no child both stay 0 and fall back
            // to the view's size.
            if (scrollView.getChildCount() > 0) {
                realMaxWidth = scrollView.getChildAt(0).getWidth();
                realMaxHeight = scrollView.getChildAt(0).getHeight();
            } else {
                realMaxWidth = 0;
            }
        } else if (ViewUtils.isRecyclerView(rootView)) {
            // The inner try keeps a horizontal range already read when the vertical one throws.
            try {
                RecyclerView recyclerView = (RecyclerView) rootView;
                realMaxWidth = recyclerView.computeHorizontalScrollRange();
                try {
                    realMaxHeight = recyclerView.computeVerticalScrollRange();
                } catch (Exception e) {
                    realMaxHeight = 0;
                }
            } catch (Exception e) {
                realMaxWidth = 0;
                realMaxHeight = 0;
            }
        } else {
            realMaxWidth = 0;
            realMaxHeight = 0;
        }
        if (realMaxWidth == 0) {
            realMaxWidth = maxWidth;
        }
        if (realMaxHeight == 0) {
            realMaxHeight = maxHeight;
        }
        sizes.add(realMaxWidth <= 0 ? 0 : realMaxWidth);
        sizes.add(realMaxHeight <= 0 ? 0 : realMaxHeight);
        return sizes;
    }

    /**
     * True only for gaps of more than 50 ms. Example: 51 is valid, while 50, 0 and negative gaps
     * are not.
     */
    public final boolean isDurationValid(long startTime, long endTime) {
        boolean valid = false;
        long duration = endTime - startTime;
        if (duration > 0) {
            if (duration > 50) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Merges an exposure into the view's list. An event with the same selector and clickable flag,
     * whose end is not before its start or which shares the new start, is updated in place;
     * otherwise the new event is appended.
     */
    public final void addViewEvent(HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents,
                              View tracked,
                              ViewEvent viewEvent) {
        String selector = viewEvent.getSelector();
        long startTime = viewEvent.getStartTime();
        long endTime = viewEvent.getEndTime();
        boolean clickable = viewEvent.isClickable();
        if (TextUtils.isEmpty(selector)) {
            return;
        }
        LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> dupMap =
                findViewEvents(viewEvents, tracked);
        Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> dupEntry = null;
        ArrayList<ViewEvent> dupEvents = null;
        if (dupMap != null && dupMap.size() > 0) {
            Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> dupIterator =
                    dupMap.entrySet().iterator();
            if (dupIterator.hasNext()) {
                dupEntry = dupIterator.next();
                dupEvents = dupEntry.getValue();
            }
        }
        ViewEvent existing = null;
        if (dupEvents != null) {
            Iterator<ViewEvent> dupEventIterator = dupEvents.iterator();
            while (dupEventIterator.hasNext()) {
                ViewEvent viewEventTmp = dupEventIterator.next();
                String tmpSelector = viewEventTmp.getSelector();
                long tmpStartTime = viewEventTmp.getStartTime();
                long tmpEndTime = viewEventTmp.getEndTime();
                boolean tmpClickable = viewEventTmp.isClickable();
                if (selector.equals(tmpSelector) &&
                        clickable == tmpClickable) {
                    if (tmpEndTime >= tmpStartTime || tmpStartTime == startTime) {
                        existing = viewEventTmp;
                        break;
                    }
                }
            }
        }
        if (existing == null) {
            if (dupEvents == null) {
                dupEvents = new ArrayList<>();
            }
            dupEvents.add(viewEvent);
            // The existing WeakReference key is reused, because a new reference to the same view
            // would form a second, unequal HashMap key.
            WeakReference<View> mapKey = (dupEntry == null ? null : dupEntry.getKey());
            if (mapKey == null) {
                mapKey = new WeakReference<View>(tracked);
            }
            viewEvents.put(mapKey, dupEvents);
        } else {
            existing.setStartTime(startTime);
            existing.setEndTime(endTime);
        }
    }

    /**
     * Returns a one-entry map holding the view's existing key and its list, or null when no live
     * key refers to the target.
     */
    public final LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> findViewEvents(
            HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents,
            View target) {
        Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> dupIterator =
                viewEvents.entrySet().iterator();
        LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> dupCollector = null;
        ArrayList<ViewEvent> elementEventList = null;
        while (dupIterator.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> dupEntryTmp =
                    dupIterator.next();
            WeakReference<View> keyTmp = dupEntryTmp.getKey();
            if (keyTmp == null) {
                continue;
            }
            View tmpView = keyTmp.get();
            if (tmpView != null && tmpView == target) {
                elementEventList = dupEntryTmp.getValue();
                dupCollector = new LinkedHashMap<>(1);
                dupCollector.put(keyTmp, elementEventList);
                break;
            }
        }
        return dupCollector;
    }

    /**
     * Merges a child event into the container's entry. A matching event whose first time is not
     * before its end, or whose end equals the new end, is extended; otherwise the event is filed
     * under its key.
     */
    public final void addClickEvent(HashMap<WeakReference<View>,
            HashMap<String, ArrayList<ElementEvent>>> clickEvents,
                               View target,
                               ElementEvent clickEvent) {
        if (target == null) {
            return;
        }
        long startTime = clickEvent.getFirstTime();
        long endTime = clickEvent.getEndTime();
        String content = clickEvent.getTitle();
        String selector = clickEvent.getSelector();
        // The variable named content holds the title; events with an empty title or selector are
        // not stored.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(selector)) {
            return;
        }
        LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> dupMap =
                findClickEntryForView(clickEvents, target);
        Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> dupEntry = null;
        HashMap<String, ArrayList<ElementEvent>> dupEvents = null;
        ElementEvent existing = null;
        if (dupMap != null && dupMap.size() > 0) {
            Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> dupIterator =
                    dupMap.entrySet().iterator();
            if (dupIterator.hasNext()) {
                dupEntry = dupIterator.next();
                dupEvents = dupEntry.getValue();
            }
        }
        if (dupEvents != null) {
            Iterator<Map.Entry<String, ArrayList<ElementEvent>>> entryIterator =
                    dupEvents.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, ArrayList<ElementEvent>> entry = entryIterator.next();
                ArrayList<ElementEvent> events = entry.getValue();
                if (events == null || events.size() == 0) {
                    continue;
                }
                for (ElementEvent elementEvent : events) {
                    long tmpStartTime = elementEvent.getFirstTime();
                    long tmpEndTime = elementEvent.getEndTime();
                    if (isSameClickEvent(elementEvent, clickEvent)) {
                        // Example: stored first 1000 and end 1000, with new first and end 1800.
                        // They match, so the stored event's end and first become 1800 and its
                        // duration 1800 minus its start, "800" for a start of 1000.
                        if (tmpStartTime >= tmpEndTime ||
                                tmpEndTime == clickEvent.getEndTime()) {
                            existing = elementEvent;
                            break;
                        }
                    }
                }
            }
        }
        if (existing == null) {
            String clickEventKey = buildClickKey(clickEvent);
            // An event whose key is empty is dropped rather than filed under an empty key.
            if (TextUtils.isEmpty(clickEventKey)) {
                return;
            }
            if (dupEvents == null) {
                dupEvents = new HashMap<>();
                ArrayList<ElementEvent> elementEventList = new ArrayList<>();
                elementEventList.add(clickEvent);
                dupEvents.put(clickEventKey, elementEventList);
                // Reuses the container's existing key when there is one, for the same identity
                // reason as in addViewEvent.
                WeakReference<View> mapKey = (dupEntry == null ? null : dupEntry.getKey());
                if (mapKey == null) {
                    mapKey = new WeakReference<View>(target);
                }
                clickEvents.put(mapKey, dupEvents);
            } else {
                ArrayList<ElementEvent> elementEvents = dupEvents.get(clickEventKey);
                if (elementEvents == null) {
                    elementEvents = new ArrayList<>();
                    elementEvents.add(clickEvent);
                    dupEvents.put(clickEventKey, elementEvents);
                } else {
                    elementEvents.add(clickEvent);
                }
            }
        } else {
            existing.setEndTime(endTime);
            existing.setFirstTime(startTime);
            String durations = String.valueOf(existing.getEndTime() - existing.getStartTime());
            existing.setDurations(durations);
        }
    }

    /**
     * Same lookup as findViewEvents, but for the nested child-event map.
     */
    public final LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> findClickEntryForView(
            HashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> clickEvents,
            View target) {
        Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>>> dupIterator =
                clickEvents.entrySet().iterator();
        LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> dupCollector = null;
        HashMap<String, ArrayList<ElementEvent>> elementEventList = null;
        while (dupIterator.hasNext()) {
            Map.Entry<WeakReference<View>, HashMap<String, ArrayList<ElementEvent>>> dupEntryTmp =
                    dupIterator.next();
            WeakReference<View> keyTmp = dupEntryTmp.getKey();
            if (keyTmp == null) {
                continue;
            }
            View tmpView = keyTmp.get();
            if (tmpView != null && tmpView == target) {
                elementEventList = dupEntryTmp.getValue();
                dupCollector = new LinkedHashMap<>();
                dupCollector.put(keyTmp, elementEventList);
                break;
            }
        }
        return dupCollector;
    }

    /**
     * Two events count as the same element only when all seven fields match under stringsMatch and
     * arraysMatch; times are not compared.
     */
    public final boolean isSameClickEvent(ElementEvent left, ElementEvent right) {
        String rightViewId = right.getViewId();
        String rightPageName = right.getPageName();
        JSONArray rightAttributes = right.getAttributes();
        String rightContent = right.getTitle();
        String rightContent2 = right.getContent();
        String rightSelector = right.getSelector();
        boolean rightClickable = right.isClickable();
        String leftViewId = left.getViewId();
        String leftPageName = left.getPageName();
        JSONArray leftAttributes = left.getAttributes();
        String leftContent = left.getTitle();
        String leftContent2 = left.getContent();
        String leftSelector = left.getSelector();
        boolean leftClickable = left.isClickable();
        if (!stringsMatch(leftViewId, rightViewId)) {
            return false;
        }
        if (!stringsMatch(leftPageName, rightPageName)) {
            return false;
        }
        if (!arraysMatch(leftAttributes, rightAttributes)) {
            return false;
        }
        if (!stringsMatch(leftContent, rightContent)) {
            return false;
        }
        if (!stringsMatch(leftContent2, rightContent2)) {
            return false;
        }
        if (!stringsMatch(leftSelector, rightSelector)) {
            return false;
        }
        if (leftClickable != rightClickable) {
            return false;
        }
        return true;
    }

    /**
     * The same reference matches, including two nulls. Otherwise both must be non-empty and equal,
     * so null against "" fails, and so do two distinct empty strings.
     */
    public final boolean stringsMatch(String left, String right) {
        return (left == right) ||
                !(TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) &&
                        left.equals(right);
    }

    /**
     * Arrays are compared by their JSON text, so equal content in a different order or formatting
     * does not match.
     */
    public final boolean arraysMatch(JSONArray left, JSONArray right) {
        if (left == null && right == null) {
            return true;
        }
        if (!(left == null || right == null)) {
            return stringsMatch(left.toString(), right.toString());
        }
        return false;
    }

    /**
     * Groups events per container in addClickEvent; identical fields give identical keys, so
     * matching events share one list.
     */
    public final String buildClickKey(ElementEvent clickEvent) {
        return ElementEvent.buildKey(
                clickEvent.getViewId(),
                clickEvent.getPageName(),
                clickEvent.getAttributes(),
                clickEvent.getTitle(),
                clickEvent.getContent(),
                clickEvent.getSelector(),
                clickEvent.isClickable()
        );
    }

    /**
     * Sorts the list in place by start time. Events whose numeric duration is below AppConfig's
     * minimum are left out, and the first event kept carries the merged result.
     */
    public final ElementEvent mergeClickEvents(ArrayList<ElementEvent> clickEvents) {
        ElementEvent mergedEvent = null;
        if (clickEvents == null) {
            return null;
        }
        if (clickEvents.size() == 0) {
            return null;
        }
        Collections.sort(clickEvents, new Comparator<ElementEvent>() {

            @Override
            public int compare(ElementEvent leftEvent, ElementEvent rightEvent) {
                long leftTime = leftEvent.getStartTime();
                long rightTime = rightEvent.getStartTime();
                long timeDiff = leftTime - rightTime;
                if (timeDiff > 0) {
                    return 1;
                } else if (timeDiff < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        StringBuilder durationsBuilder = new StringBuilder();
        StringBuilder offsetBuilder = new StringBuilder();
        long firstTime = 0;
        int clickCount = 0;
        for (ElementEvent clickEvent : clickEvents) {
            long currTime = clickEvent.getStartTime();
            String currDuration = clickEvent.getDuration();
            try {
                // A duration that does not parse as a long, such as null or an already joined
                // "a|b", throws, is caught and is kept.
                if (Long.valueOf(currDuration) < AppConfig.getInstance().getMinDuration()) {
                    continue;
                }
            } catch (Exception e) {

            }
            if (firstTime == 0) {
                firstTime = currTime;
                mergedEvent = clickEvent;
            }
            // Offsets are measured from the first kept event. Example: kept starts 1000 and 2600
            // with durations "300" and "500" give durations "300|500", offsets "0|1600" and their
            // click counts summed.
            long offset = currTime - firstTime;
            if (offset < 0) {
                offset = 0;
            }
            if (TextUtils.isEmpty(durationsBuilder.toString())) {
                durationsBuilder.append(currDuration);
            } else {
                durationsBuilder.append("|" + currDuration);
            }
            if (TextUtils.isEmpty(offsetBuilder.toString())) {
                offsetBuilder.append("" + offset);
            } else {
                offsetBuilder.append("|" + offset);
            }
            clickCount += clickEvent.getClickCount();
        }
        // When every event was filtered out, null is returned and collectLatestClicks skips the
        // key.
        if (mergedEvent != null) {
            mergedEvent.setDurations(durationsBuilder.toString());
            mergedEvent.setOffsets(offsetBuilder.toString());
            mergedEvent.setClickCount(clickCount);
        }
        return mergedEvent;
    }

    /**
     * Posted to the handler so the event runs after any lifecycle work already queued.
     */
    public void trackCustomEvent(final String eventName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().trackEvent(eventName);
            }
        });
    }

    public void onBackPressed(final KeyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return;
        }
        // Acts only on the release of the back key, so one press is handled once.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activityRef == null) {
                    return;
                }
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                String currActivityName = ViewUtils.getPageName(activity);
                // Clears the click state when the current screen is the page that was clicked on.
                // pageName then becomes empty, so a following start cannot pair with that click.
                if (!TextUtils.isEmpty(pageName) &&
                        pageName.equals(currActivityName)) {
                    resetPageState();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, the UI thread for scroll callbacks. The timestamp is taken at
     * the scroll, not when the delayed crawl runs.
     */
    public void scheduleActivityTracking(final WeakReference<Activity> activityRef) {
        if (activityRef == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                trackChildViews(activity, currentTime);
            }
        };
        // Debounce: only the latest request within 350 ms is run.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = runnable;
        handler.postDelayed(pendingRunnable, 350);
    }

    /**
     * Optional observer, called on the handler thread with each batch before EventReporter
     * receives it.
     */
    public Listener listener;

    /**
     * Receives the same page, view and child-event batches that are passed to EventReporter.
     */
    public interface Listener {
        void onPageEvent(PageEvent pageEvent);

        void onViewEvents(ArrayList<ViewEvent> viewEvents);

        void onClickEvents(ArrayList<ElementEvent> clickEvents);
    }
}
