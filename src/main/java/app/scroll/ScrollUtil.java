package app.scroll;

import android.view.View;

public final class ScrollUtil {

    /**
     * True when view can't scroll further up (its content shows from the top); a missing view
     * counts as at the top. touchSlop is the caller's drag threshold, which the view's own scroll
     * check doesn't need.
     */
    public static boolean isAtTop(View view, int touchSlop) {
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * True when view can't scroll further down.
     */
    public static boolean isAtBottom(View view, int touchSlop) {
        return view == null || !view.canScrollVertically(1);
    }
}
