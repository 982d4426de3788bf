// Stand-in for the analytics SDK's uploader: the analytics server is not rebuilt, so this keeps
// what it is sent in memory and writes it to the log.
package elvimex;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    public static final String TAG = "EventReporter";

    public static final EventReporter instance = new EventReporter();

    public final List<PageEvent> pageEvents = new ArrayList<>();
    public final List<ViewEvent> viewEvents = new ArrayList<>();
    public final List<ElementEvent> clickEvents = new ArrayList<>();
    public final List<String> customEvents = new ArrayList<>();

    public static EventReporter getInstance() {
        return instance;
    }

    public synchronized void sendPageEvent(Context context, PageEvent event) {
        pageEvents.add(event);
        Log.i(TAG, String.valueOf(event));
    }

    public synchronized void sendViewEvents(Context context, ArrayList<ViewEvent> events) {
        viewEvents.addAll(events);
        Log.i(TAG, "view events " + events);
    }

    public synchronized void sendClickEvents(Context context, ArrayList<ElementEvent> events) {
        clickEvents.addAll(events);
        Log.i(TAG, "click events " + events);
    }

    public synchronized void sendCustomEvent(String event) {
        customEvents.add(event);
        Log.i(TAG, "event " + event);
    }
}
