// Stand-in for the analytics SDK's view helpers (the SDK is not served by any registry): names,
// paths, texts and sizes of the views the crawler looks at.
package elvimex;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    public static String getPageName(Activity activity) {
        return activity.getClass().getName();
    }

    public static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static boolean isSamePage(String current, String previous) {
        return current != null && current.equals(previous);
    }

    /** The resource name of the view's id, or "" when it has none. */
    public static String getViewId(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    public static String getElementType(View view) {
        return view.getClass().getSimpleName();
    }

    /** Path from the root: class name and index among the siblings of each view, e.g. "LinearLayout[0]/TextView[2]". */
    public static String getViewPath(View view) {
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0;
            path.insert(0, "/" + current.getClass().getSimpleName() + "[" + index + "]");
            current = parent instanceof View ? (View) parent : null;
        }
        return path.toString();
    }

    public static String getElementName(View view, String pageName) {
        String id = getViewId(view);
        return pageName + (id.length() > 0 ? "#" + id : getViewPath(view));
    }

    public static String buildSelector(View view, String containerType) {
        return containerType + ">" + getViewPath(view);
    }

    public static boolean isClickable(View view) {
        return view.isClickable();
    }

    /** The nearest view from this one up that handles clicks, or null. */
    public static View getClickTarget(View view) {
        View current = view;
        while (current != null) {
            if (current.isClickable() || current.hasOnClickListeners()) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The item of a list or scroll container that holds the view, or the view itself. */
    public static View findTargetView(View view, Activity activity) {
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent instanceof View && isTrackableView((View) parent)) {
                return current;
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    /**
     * A Map tag is the view's data. Otherwise the texts it shows: the first is the "title", the
     * others joined are the "content".
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getViewData(View view) {
        Map<String, String> data = new HashMap<>();
        if (view.getTag() instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) view.getTag()).entrySet()) {
                data.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            return data;
        }
        ArrayList<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        if (texts.size() > 0) {
            data.put("title", texts.get(0));
            StringBuilder content = new StringBuilder();
            for (int i = 1; i < texts.size(); i++) {
                content.append(i > 1 ? " " : "").append(texts.get(i));
            }
            data.put("content", content.toString());
        }
        return data;
    }

    public static void collectTexts(View view, ArrayList<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static JSONArray getViewAttributes(Activity activity, View view) {
        JSONArray attributes = new JSONArray();
        attributes.put(getElementType(view));
        attributes.put(getViewId(view));
        if (view.getContentDescription() != null) {
            attributes.put(view.getContentDescription().toString());
        }
        return attributes;
    }

    /** In TRACK_SINGLE mode only views that carry data (a Map tag) are tracked. */
    public static boolean isTracked(View view) {
        return view.getTag() instanceof Map;
    }

    /** A gone view hides its whole subtree from the crawler. */
    public static boolean isIgnored(Activity activity, View view) {
        return view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isTrackableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || isRecyclerView(view) || view instanceof ViewPager;
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }

    /** Target "" matches every item; otherwise the item's id name must be the target. */
    public static boolean matchesTarget(View view, String targetId) {
        return targetId == null || targetId.length() == 0 || targetId.equals(getViewId(view));
    }

    public static ArrayList<Integer> getViewSizes(Activity activity, View view) {
        ArrayList<Integer> sizes = new ArrayList<>();
        sizes.add(view == null ? 0 : view.getWidth());
        sizes.add(view == null ? 0 : view.getHeight());
        return sizes;
    }

    /** Height of all rows, from the average height of the rows laid out. */
    public static int getListHeight(ListView listView) {
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        return averageChildHeight(listView) * count + listView.getDividerHeight() * Math.max(count - 1, 0);
    }

    public static int getGridHeight(GridView gridView) {
        int count = gridView.getAdapter() == null ? 0 : gridView.getAdapter().getCount();
        int columns = Math.max(gridView.getNumColumns(), 1);
        int rows = (count + columns - 1) / columns;
        return averageChildHeight(gridView) * rows + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
    }

    public static int averageChildHeight(ViewGroup group) {
        int children = group.getChildCount();
        if (children == 0) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < children; i++) {
            total += group.getChildAt(i).getHeight();
        }
        return total / children;
    }
}
