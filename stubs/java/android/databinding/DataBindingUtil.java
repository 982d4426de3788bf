package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import databinding.DreamItem;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil: sets an activity's layout and returns
 * the binding that the app's mapper (com.u.weather.DataBinderMapperImpl, or one of the mappers it
 * names) makes for it.
 */
public class DataBindingUtil {

    private static final DreamItem MAPPER = new com.u.weather.DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (T) bind(content.getChildAt(0), layoutId);
    }

    static ViewDataBinding bind(View root, int layoutId) {
        List<DreamItem> mappers = new ArrayList<>();
        mappers.add(MAPPER);
        for (int i = 0; i < mappers.size(); i++) {
            ViewDataBinding binding = mappers.get(i).getDataBinder(null, root, layoutId);
            if (binding != null) {
                return binding;
            }
            mappers.addAll(mappers.get(i).getDataBinderMappers());
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
